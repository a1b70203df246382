/*
 * Shows the connect layout, sets the action bar title and gives each of three image buttons a
 * click that starts a view intent for a social profile. The intent builders are static, so they
 * take the activity as a Context for the installed-app check.
 */
package pages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

public class ConnectPage extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.connect_page, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarTitle("Connect");

		// All three buttons are looked up in the activity's view hierarchy, not in v.
		ImageButton facebookBtn = (ImageButton) getActivity().findViewById(R.id.buttonFB);
		ImageButton twitterBtn = (ImageButton) getActivity().findViewById(R.id.buttonTwitter);
		ImageButton linkedInBtn = (ImageButton) getActivity().findViewById(R.id.buttonLinkedIn);

		facebookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(openFacebook(getActivity()));
			}

		});

		twitterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(openTwitter(getActivity()));

			}

		});

		linkedInBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(openLinkedIn(getActivity()));

			}

		});

	}

	// opens the Facebook app if installed, otherwise the web page
	public static Intent openFacebook(Context context) {
		Intent intent;
		try {
			// getPackageInfo throws NameNotFoundException when that package is absent, which lands
			// in the catch and picks the https page; any other exception does the same.
			context.getPackageManager().getPackageInfo("com.facebook.katana",
					0);

			// An app-scheme URI, chosen only when the package lookup succeeded.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/SampleWellnessPage"));
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SampleWellnessPage"));
		}

		return intent;
	}

	/**
	 * This builder and the next always return a plain web link, with no installed-app check.
	 */
	public static Intent openTwitter(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/SampleWellnessPage"));
	}

	public static Intent openLinkedIn(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/company/SampleWellnessPage"));
	}
	
	
	

}
