/*
 * Checks the events list and detail pages against the served events data: the count and each row's
 * month, day, date line, name and description. It also covers the detail page reached by tapping a
 * row, back to the list, an unreachable server, and events with missing keys written into a
 * temporary folder.
 */
package com.renvato.eshealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import pages.EventPage;
import pages.EventsPage;

public class EventsTest extends AppRun {

	ListView list() {
		return (ListView) view(R.id.upcomingEventsList);
	}

	@Test
	public void eventsListShowsEachEventWithItsDateRule() {
		start();
		menu("Events");
		assertEquals("Events", activity.getSupportActionBar().getTitle());
		assertFalse(lastProgress().isShowing());
		// The served data holds four events; the first three are checked field by field, and the
		// fourth covers a null name.
		assertEquals(4, list().getCount());

		// same day; a range within one month; a range across months
		String[][] rows = {
				{ "Mar", "07", "March 07, 2014", "Open Day", "Meet the healers and try a short session." },
				{ "Apr", "11", "April 11-13, 2014: Mount Hood Lodge", "Spring Retreat", "Three days of breathing, movement and rest." },
				{ "Jun", "30", "June 30, 2014- July 02, 2014: Seaside Hall", "Summer Workshop", "A workshop on the pelvic floor and posture." } };
		for (int i = 0; i < rows.length; i++) {
			// Rows are built straight from the adapter with no convert view, so their content is
			// checked whether or not the ListView has laid them out.
			View row = list().getAdapter().getView(i, null, list());
			assertEquals(rows[i][0], text(row, R.id.textMonth));
			assertEquals(rows[i][1], text(row, R.id.textDay));
			// By these assertions, calendar_item_message carries the date line and
			// calendar_item_date the event name. The date line is a single day, a range within one
			// month naming the month once, or a range across months with both full dates, followed
			// by the location after a colon when there is one.
			assertEquals(rows[i][2], text(row, R.id.calendar_item_message));
			assertEquals(rows[i][3], text(row, R.id.calendar_item_date));
			assertEquals(rows[i][4], text(row, R.id.calendar_item_info));
		}

		// a JSON null event name leaves the name empty and hides the description
		View unnamed = list().getAdapter().getView(3, null, list());
		assertEquals("", text(unnamed, R.id.calendar_item_date));
		assertEquals(View.GONE, unnamed.findViewById(R.id.calendar_item_info).getVisibility());
	}

	@Test
	public void tappingAnEventShowsItsDetailAndMoreOpensOnlyAValidLink() {
		start();
		menu("Events");
		String[][] details = {
				{ "Open Day", "Healing Center, Portland", "March 07, 2014", "http://www.example.com/open-day",
						"Meet the healers and try a short session." },
				{ "Spring Retreat", "Mount Hood Lodge", "April 11-13, 2014", null,
						"Three days of breathing, movement and rest." },
				{ "Summer Workshop", "Seaside Hall", "June 30, 2014- July 02, 2014", "http://www.example.com/summer-workshop",
						"A workshop on the pelvic floor and posture." } };
		for (int i = 0; i < details.length; i++) {
			// Clicks by position with a null view; idle() runs the fragment transaction so the
			// page can be checked as an EventPage.
			list().performItemClick(null, i, i);
			idle();
			assertTrue(page() instanceof EventPage);
			View detail = page().getView();
			assertEquals(details[i][0], text(detail, R.id.eventName));
			assertEquals(details[i][1], text(detail, R.id.eventLoc));
			assertEquals(details[i][2], text(detail, R.id.eventDate));
			assertEquals(details[i][4], text(detail, R.id.eventInfo));

			View more = view(R.id.buttonMore);
			// A null expected link marks the event whose More button must be hidden; otherwise,
			// the click must start an intent with exactly that data string.
			if (details[i][3] == null) {
				assertEquals(View.GONE, more.getVisibility());
			} else {
				more.performClick();
				assertEquals(details[i][3], nextStarted().getDataString());
			}
			// Back must pop the detail and return to the list, which the next round clicks again.
			activity.onBackPressed();
			idle();
			assertTrue(page() instanceof EventsPage);
		}
	}

	@Test
	public void noServerGivesAnEmptyList() {
		// With the server stopped before launch, the request fails and the page must still show an
		// empty list.
		stopServer();
		start();
		menu("Events");
		assertEquals(0, list().getCount());
	}

	@Test
	public void anEventMissingKeysStillShowsItsOtherFields() throws Exception {
		File dir = folder.getRoot();
		// The first event lacks description and end_date, and the second lacks start_date and
		// info_url. serve() restarts the server on this folder before launch.
		Files.writeString(new File(dir, "events.json").toPath(), "{\"events\": ["
				+ "{\"name\": \"a\", \"event_name\": \"Quiet Day\", \"start_date\": \"2014-05-02\", \"location\": \"Hall\", \"info_url\": \"x\"},"
				+ "{\"name\": \"b\", \"event_name\": \"Open House\", \"end_date\": \"2014-05-09\", \"location\": \"Hall\", \"description\": \"Tea\"}]}");
		serve(dir);
		start();
		menu("Events");

		// no description and no end date: one day
		list().performItemClick(null, 0, 0);
		idle();
		assertEquals("Quiet Day", text(page().getView(), R.id.eventName));
		assertEquals("May 02, 2014", text(page().getView(), R.id.eventDate));

		// no start date: no date
		activity.onBackPressed();
		idle();
		list().performItemClick(null, 1, 1);
		idle();
		assertEquals("Open House", text(page().getView(), R.id.eventName));
		assertEquals("", text(page().getView(), R.id.eventDate));
		assertEquals("Tea", text(page().getView(), R.id.eventInfo));
	}
}
