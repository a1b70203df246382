/*
 * Shows the about layout, sets the action bar title and wires two buttons that swap the content of
 * fragment_container for a sessions page or an events page.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

public class AboutPage extends SherlockFragment {
	 Fragment EventsFragment;
	 Fragment SessionsFragment;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_page, container, false);

		return view;
	}
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {

		((MainActivity) getActivity()).setActionBarTitle("Sample Wellness");
		
		// Built once per view creation and reused by every click, so repeated taps commit the same
		// instance.
		EventsFragment = new EventsPage();
		SessionsFragment = new SessionsPage();
		// Found through the activity rather than through v.
		Button sessionsBtn = (Button) getActivity().findViewById(R.id.buttonSessions);
		Button eventsBtn = (Button) getActivity().findViewById(R.id.buttonEvents);
		
		sessionsBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				// replace drops this page from the container, and with no addToBackStack call the
				// back key does not return to it.
				fragmentTransaction.replace(R.id.fragment_container, SessionsFragment);
				fragmentTransaction.commit();

			}
			
		});
		
		eventsBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container, EventsFragment);
				fragmentTransaction.commit();

			}
			
		});
		
	}
	
}
