/*
 * Turns a JSON array of event objects into list rows for an Android list view. Each element is
 * kept as JSON text and reparsed in getView, which splits the start and end dates, builds one date
 * line with the location, and fills the calendar_item layout. getView stores the parsed row in a
 * shared field that getItem returns, while getItemAt reads the original array by position. Missing
 * keys are logged and leave the row partly filled.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvato.eshealing.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class EventsAdapter extends BaseAdapter {

	private Context context;
	JSONArray jsonArray;
	/**
	 * Rows as JSON text; only elements that parse as objects are added, and getCount follows this
	 * list.
	 */
	private ArrayList<String> calendarObjects;
	JSONObject calendarObject = null;

	String description;
	String info_url;
	String address;
	String image_url;

	public EventsAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		calendarObjects = new ArrayList<String>();
		
		if (jsonArray != null) { 
			addMessages(jsonArray);
			Log.w("calendarAdapter", jsonArray.toString());		
		} else {
			Log.w("calendarAdapter", "No JSON returned... Empty...");
		}
	}

	/**
	 * Appends to calendarObjects but replaces jsonArray, so a second call leaves the list holding
	 * both batches while getItemAt sees only the newest array.
	 */
	public void addMessages(JSONArray jsonArray){
		this.jsonArray = jsonArray;
		
		for (int x = 0; x < jsonArray.length(); x++) {
			try {
				calendarObjects.add(jsonArray.getJSONObject(x).toString());
				System.out.println("hi there this is JSON #" + x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getCount() {
		System.out.println("according to cal Objects there are : " + calendarObjects.size() + " items but jsonArray says " + (jsonArray != null ? jsonArray.length() : 0));
		return calendarObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns whatever row getView parsed last, not the one at position.
		return calendarObject;
	}
	
	// Returns the item's JSON object, or the Integer 0 if it cannot be read
	public Object getItemAt(int position){
		Object json = null;
		try {
			json = jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			json = 0;
		}
		return json;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		try {
			// If this parse fails, calendarObject still holds the previous row and that row's data
			// is shown.
			calendarObject = new JSONObject(calendarObjects.get(position));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View view = inflater.inflate(R.layout.calendar_item, null);

		try {
			System.out.println("there is no try. there is only do, or do not");
			
			/* Date Related */
			String startDate = calendarObject.getString("start_date");
			// Dates are split on the first two dashes: "YYYY-MM-DD" gives indexes 4 and 7, so year
			// "YYYY", month "MM" and day "DD". A date without two dashes makes substring throw an
			// exception that this catch does not handle.
			int startDateFirstIndex = startDate.indexOf("-");
			int startDateSecondIndex = startDate.indexOf("-", startDateFirstIndex + 1);
			String startDateYear = startDate.substring(0, startDateFirstIndex);
			String startDateMonth = startDate.substring(startDateFirstIndex + 1, startDateSecondIndex);
			String startDateDay = startDate.substring(startDateSecondIndex + 1, startDate.length());
			
			String endDate = calendarObject.getString("end_date");
			int endDateFirstIndex = endDate.indexOf("-");
			int endDateSecondIndex = endDate.indexOf("-", endDateFirstIndex + 1);
			String endDateYear = endDate.substring(0, endDateFirstIndex);
			String endDateMonth = endDate.substring(endDateFirstIndex + 1, endDateSecondIndex);
			String endDateDay = endDate.substring(endDateSecondIndex + 1, endDate.length());
			
			String location = calendarObject.getString("location");
			
			/* Date Handling */
			String date;
			// Three layouts are possible. Matching start and end give one date with no location. A
			// shared month and year give a day range such as month + " 7-9, " + year + ": " +
			// location. Otherwise both full dates are shown, followed by the location.
			if (startDate.equals(endDate) || endDate.equals(null)) { //no endDate
				date = Utilities.intToMonth(Integer.valueOf(startDateMonth)) + " " + startDateDay + ", " + startDateYear;
			} else if (startDateMonth.equals(endDateMonth) && startDateYear.equals(endDateYear)) {
				date = Utilities.intToMonth(Integer.valueOf(startDateMonth)) + " " + startDateDay + "-" + endDateDay + ", " + startDateYear + ": " + location;
			} else {
				date = Utilities.intToMonth(Integer.valueOf(startDateMonth)) + " " + startDateDay + ", " + startDateYear +
						"- " + Utilities.intToMonth(Integer.valueOf(endDateMonth)) + " " + endDateDay + ", " + endDateYear + ": " + location;
			}
			
			((TextView) view.findViewById(R.id.textMonth)).setText(Utilities.intToShortMonth(Integer.valueOf(startDateMonth)));
			((TextView) view.findViewById(R.id.textDay)).setText(startDateDay);
			
			((TextView) view.findViewById(R.id.calendar_item_message)).setText(date);
			((TextView) view.findViewById(R.id.calendar_item_message)).setTextColor(Color.BLACK);
			
			((TextView) view.findViewById(R.id.calendar_item_info)).setText(
					calendarObject.getString("description"));
			((TextView) view
					.findViewById(R.id.calendar_item_info)).setTextColor(Color.BLACK);
			
			// getString returns a JSON null as the text "null", which this test catches, while a
			// missing key throws and skips to the catch. With no name the description view is
			// hidden; otherwise the name goes into the calendar_item_date view.
			if (calendarObject.getString("event_name") == null
					|| calendarObject.length() <= 0
					|| calendarObject.getString("event_name").equals("null")) {
				view.findViewById(R.id.calendar_item_info).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.calendar_item_date))
						.setText(calendarObject.getString("event_name"));	
				((TextView) view.findViewById(R.id.calendar_item_date)).setTextColor(Color.BLACK);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return view;
	}
}
