/*
 * Covers MainActivity through AppRun. The checks include the splash dialog and its timed
 * dismissal, the first page and title, and the side menu opened by home, the menu key or the
 * open-menu button and closed by back. They also cover the page swap for each menu title, back
 * returning to the about page before leaving, recreation keeping one page, and the update dialog.
 */
package com.renvato.eshealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pages.AboutPage;
import pages.ConnectPage;
import pages.EventsPage;
import pages.KegelPage;
import pages.SessionsPage;
import pages.VlogPage;

public class MainActivityTest extends AppRun {

	@Test
	public void startShowsSplashActionBarAndAboutPageAndNoUpdateForTheSameVersion() {
		start();
		// Taking the latest dialog right after launch relies on no other dialog being shown during
		// launch.
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		assertEquals("Sample Wellness", activity.getSupportActionBar().getTitle());
		assertTrue(page() instanceof AboutPage);
		assertTrue(view(R.id.buttonOpenMenu).isShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Advancing the looper clock by 3 seconds passes SplashScreen's 2000 ms DURATION, so its
		// delayed dismiss runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(splash.isShowing());
	}

	@Test
	public void sideMenuTogglesClosesOnBackAndSwapsEachPage() {
		start();
		View sideNav = view(R.id.side_navigation_view);
		tapHome();
		assertTrue(sideNav.isShown());
		tapHome();
		assertFalse(sideNav.isShown());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(sideNav.isShown());
		// Back with the menu open only closes the menu and must not finish the activity.
		activity.onBackPressed();
		assertFalse(sideNav.isShown());
		assertFalse(activity.isFinishing());

		view(R.id.buttonOpenMenu).performClick();
		assertTrue(sideNav.isShown());
		// The second click closes the menu again, so each menu() call below starts from a closed
		// menu and opens it through tapHome.
		view(R.id.buttonOpenMenu).performClick();

		String[] titles = { "Sessions", "Events", "Connect", "Vlog", "Kegel", "About" };
		Class<?>[] pages = { SessionsPage.class, EventsPage.class, ConnectPage.class,
				VlogPage.class, KegelPage.class, AboutPage.class };
		for (int i = 0; i < titles.length; i++) {
			menu(titles[i]);
			assertEquals(pages[i], page().getClass());
			assertFalse(sideNav.isShown());
		}
	}

	@Test
	public void aboutButtonsOpenSessionsAndEvents() {
		start();
		view(R.id.buttonSessions).performClick();
		idle();
		assertTrue(page() instanceof SessionsPage);

		activity.onBackPressed();
		idle();
		view(R.id.buttonEvents).performClick();
		idle();
		assertTrue(page() instanceof EventsPage);
	}

	@Test
	public void backGoesToAboutAndLeavesFromThere() {
		start();
		menu("Events");
		((ListView) view(R.id.upcomingEventsList)).performItemClick(null, 0, 0);
		idle();
		menu("Connect");
		activity.onBackPressed();
		idle();
		assertTrue(page() instanceof AboutPage);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatedActivityKeepsOnePageAndBackStillLeavesFromAbout() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate() destroys and rebuilds the activity from its saved state. One child in the
		// container shows the restored page was not added a second time.
		activity = controller.recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) view(R.id.fragment_container)).getChildCount());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The AppRun helpers read the activity field, so it is set to the controller's activity
		// before menu() is used.
		menu("Events");
		activity = controller.recreate().get();
		idle();
		assertTrue(page() instanceof EventsPage);
		assertEquals(1, ((ViewGroup) view(R.id.fragment_container)).getChildCount());
		activity.onBackPressed();
		idle();
		assertTrue(page() instanceof AboutPage);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void higherServedVersionCodeOffersTheUpdate() throws Exception {
		File dir = folder.getRoot();
		// A version_code of 2 must be above the installed code for the alert to appear; its
		// positive button then starts an intent with the served url.
		Files.writeString(new File(dir, "updates").toPath(),
				"{\"version_code\": 2, \"url\": \"market://details?id=com.renvato.eshealing\"}");
		serve(dir);
		start();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.renvato.eshealing", nextStarted().getDataString());
	}
}
