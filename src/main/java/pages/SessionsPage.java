/*
 * Builds the booking form. A tap on Send reads the three text fields as they are at that moment,
 * packs them as form pairs and hands them to a new PostAsync. That task posts them to the sessions
 * endpoint and reads the reply as JSON. The title is set through a cast to MainActivity, so the
 * fragment must be hosted there.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

import data.PostAsync;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import utils.Utilities;

/**
 * Form that books a session: name, email and phone are posted to the API, whose reply holds the
 * payment page to open.
 */
public class SessionsPage extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sessions_page, container, false);

		return view;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarTitle("Sessions");

		view.findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No field is checked on this side; an empty box is sent as an empty value, and
				// each tap starts a fresh task.
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("name", text(view, R.id.editName)));
				pairs.add(new BasicNameValuePair("email", text(view, R.id.editEmail)));
				pairs.add(new BasicNameValuePair("phone", text(view, R.id.editPhone)));

				PostAsync post = new PostAsync(getActivity(), pairs);
				post.setRespondsInJSON(true);
				post.execute(Utilities.getApiEndpoint("sessions"));
			}

		});
	}

	/**
	 * Reads the current text of the view with that id inside view; a view that is not an EditText
	 * throws ClassCastException.
	 */
	static String text(View view, int id) {
		return ((EditText) view.findViewById(id)).getText().toString();
	}
}
