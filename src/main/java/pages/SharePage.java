/*
 * A dialog fragment with a single button that builds a plain-text ACTION_SEND intent carrying the
 * share_text string and starts it through the system chooser, titled with the share string.
 */
package pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.renvato.eshealing.R;

/**
 * Dialog whose button shares a line about the app through the share chooser.
 */
public class SharePage extends SherlockDialogFragment {

	public static SharePage newInstance() {
		return new SharePage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title goes on the dialog itself, so this page relies on being shown as a dialog;
		// embedded as a plain fragment, getDialog() would be null.
		getDialog().setTitle(R.string.share);
		View view = inflater.inflate(R.layout.share_page, container, false);

		view.findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
				startActivity(Intent.createChooser(share, getString(R.string.share)));
			}

		});
		return view;
	}

}
