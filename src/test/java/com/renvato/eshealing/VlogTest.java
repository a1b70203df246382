/*
 * Checks the vlog page: its title, three served entries, one row's fields and thumbnail, and a
 * description hidden for a null value. It also checks that a tap opens the video link and that the
 * list is empty when the server is down.
 */
package com.renvato.eshealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

public class VlogTest extends AppRun {

	ListView list() {
		return (ListView) view(R.id.vlogList);
	}

	@Test
	public void vlogListsEntriesWithThumbnailsAndATapOpensTheVideo() throws Exception {
		start();
		menu("Vlog");
		assertEquals("Vlog", activity.getSupportActionBar().getTitle());
		assertFalse(lastProgress().isShowing());
		assertEquals(3, list().getCount());

		View row = list().getChildAt(0);
		assertEquals("Welcome to the vlog", text(row, R.id.vlog_item_title));
		assertEquals("2014-02-03", text(row, R.id.vlog_item_date));
		assertEquals("Who we are and what this vlog is about.", text(row, R.id.vlog_item_info));
		ImageView thumbnail = (ImageView) row.findViewById(R.id.imageViewThumbnail);
		// Waits up to 100 rounds of 50 ms, about 5 seconds, idling the looper each round, for the
		// thumbnail to be set.
		for (int wait = 0; wait < 100 && thumbnail.getDrawable() == null; wait++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(thumbnail.getDrawable());

		// a JSON null description hides the info view
		assertEquals(View.GONE, list().getChildAt(1).findViewById(R.id.vlog_item_info).getVisibility());

		// Tapping the third row must start a view intent with that entry's youtube_url.
		list().performItemClick(list().getChildAt(2), 2, 2);
		assertEquals("http://www.youtube.com/watch?v=kegel03", nextStarted().getDataString());
	}

	@Test
	public void noServerGivesAnEmptyList() {
		stopServer();
		start();
		menu("Vlog");
		assertEquals(0, list().getCount());
	}
}
