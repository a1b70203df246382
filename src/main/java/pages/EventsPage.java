/*
 * Lists upcoming events from the events.json endpoint and opens an EventPage for the row tapped.
 * The GetEventsAsync task fills the list and is kept as getEvents, so the click listener can pull
 * the tapped row's JSON object from its adapter by position. Each tap builds a new EventPage and
 * hands it the fields through inputStuff before the transaction, so they are set before its view
 * exists. It then notifies MainActivity and replaces the container content.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

import data.GetEventsAsync;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class EventsPage extends SherlockFragment {
	ListView upcomingList;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.events_page, container, false);

		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).setActionBarTitle("Events");

		upcomingList = (ListView) view.findViewById(R.id.upcomingEventsList);

		// execute returns the task itself, hence the cast back to GetEventsAsync.
		final GetEventsAsync getEvents = (GetEventsAsync) new GetEventsAsync(
				getSherlockActivity(), upcomingList, true, 1)
				.execute(Utilities.getApiEndpoint("events.json"));

		upcomingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JSONObject item = (JSONObject) getEvents.getItem(position);

				EventPage EventFragment = new EventPage();
			
				// A missing key keeps only that field's "null" default.
				String description = "null";
				String name = "null";
				String loc = "null";
				String startDate = "null";
				String endDate = "null";
				String link = "null";
				try {
					description = item.optString("description", description);
					name = item.optString("event_name", name);
					startDate = item.optString("start_date", startDate);
					endDate = item.optString("end_date", endDate);
					loc = item.optString("location", loc);
					link = item.optString("info_url", link);
					// getString throws on a missing "name" key, but every field was already read
					// above, so the values passed on are kept.
					System.out.println(item.getString("name"));
					System.out.println("position = "+position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				EventFragment.inputStuff(name,startDate,endDate,loc,description,link);
			
				getActivity().getApplicationContext();
				((MainActivity) getActivity()).enterEventPage();
		
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				// Committed without addToBackStack, so the back key does not return to the list.
				fragmentTransaction.replace(R.id.fragment_container, EventFragment);
				fragmentTransaction.commit();

			}
			

		});

	}

}
