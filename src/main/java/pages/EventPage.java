/*
 * Shows one event's name, location, date, description and an optional button that opens its link.
 * The caller must call inputStuff before the view is created, because onViewCreated only copies
 * the stored fields into the views. inputStuff also turns the raw start and end dates into one
 * display string.
 */
package pages;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.R;

import org.json.JSONObject;

import utils.Utilities;

public class EventPage extends SherlockFragment {
	
	/**
	 * Filled by inputStuff; date stays null when the start date is "null", so the date view shows
	 * nothing.
	 */
	String name, loc, description, date, link;
	JSONObject event;
	TextView nameBox, locBox, infoBox, dateBox;
	Button linkBtn;
	Boolean created = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("creating event page?");
		View view = inflater.inflate(R.layout.event_page, container, false);

		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		System.out.println("creating event page? part 2");
	
		nameBox = (TextView) view.findViewById(R.id.eventName);
		// A null or empty name hides the title view.
		if(name == null || name.length() <= 0){
			nameBox.setVisibility(View.GONE);
		}
		locBox = (TextView) view.findViewById(R.id.eventLoc);
		dateBox = (TextView) view.findViewById(R.id.eventDate);
		infoBox = (TextView) view.findViewById(R.id.eventInfo);
		
		created = true;
		
		nameBox.setText(name);
		locBox.setText(loc);
		locBox.setTextColor(Color.GRAY);
		dateBox.setText(date);
		dateBox.setTextColor(Color.GRAY);
		infoBox.setText(description);
		
		System.out.println("the link is " + link);
		
		linkBtn = (Button) getActivity().findViewById(R.id.buttonMore);
		// isValidUrl is false for null and for the "null" default, so an event without a usable
		// link hides the button; otherwise a tap opens the link in a view intent.
		if(URLUtil.isValidUrl(link) == false){
			linkBtn.setVisibility(Button.GONE);
		}
		else{
			linkBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

				}

			});
		}
		
	}
	

// dates arrive as "year-month-day"
public void inputStuff(String n,String sd,String ed,String l,String desc,String lnk){
	name = n;
	loc = l;
	link = lnk;
	description = desc;
	
	// Each date needs two dashes, or substring throws. For example, "2014-03-07" gives firstDash
	// 4, lastDash 7, year "2014", month "03" and day "07". A missing start date ("null") leaves
	// no date, and a missing end date shows the start date alone.
	if(sd.equals("null")){
		return;
	}
	if(ed.equals("null")){
		ed = sd;
	}
	int firstDash = sd.indexOf("-");
	int lastDash = sd.indexOf("-", firstDash+1);
	String startYear = sd.substring(0, firstDash);
	String startMonth = sd.substring(firstDash+1,lastDash);
	String startDay = sd.substring(lastDash+1, sd.length());
	
	firstDash = ed.indexOf("-");
	lastDash = ed.indexOf("-", firstDash+1);
	String endYear = ed.substring(0, firstDash);
	String endMonth = ed.substring(firstDash+1,lastDash);
	String endDay = ed.substring(lastDash+1, ed.length());
	
	// Same day, e.g. both "2014-03-07", gives the month name for 3, then " 07, 2014";
	// Integer.valueOf drops the leading zero only from the month.
	if(sd.equals(ed) || ed.equals(null)){
		date = Utilities.intToMonth(Integer.valueOf(startMonth)) + " " + startDay + ", " + startYear;
	}
	else if(startMonth.equals(endMonth) && startYear.equals(endYear)){
		date = Utilities.intToMonth(Integer.valueOf(startMonth)) + " " + startDay + "-" +endDay + ", " + startYear;
	}
	else{
		// Otherwise both full dates are joined by "- ", e.g. "2014-03-30" to "2014-04-02" gives
		// each month name with " 30, 2014- " and " 02, 2014".
		date = Utilities.intToMonth(Integer.valueOf(startMonth)) + " " + startDay + ", " + startYear + "- "+Utilities.intToMonth(Integer.valueOf(endMonth)) + " " + endDay + ", " + endYear;
	}
	
	
	
}

}
