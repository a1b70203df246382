/*
 * A fragment that inflates the kegel_page layout with no listeners or data, then sets the action
 * bar title once the view exists. The cast assumes MainActivity hosts it; any other host activity
 * would throw ClassCastException.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

/**
 * Page that explains the Kegel exercises.
 */
public class KegelPage extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kegel_page, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarTitle("Kegel Exercises");
	}

}
