/*
 * Checks smaller pages through AppRun: the connect buttons' links, the kegel page and its title,
 * and the share item in the side menu. That item closes the menu and shows a dialog whose button
 * starts a chooser.
 */
package com.renvato.eshealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;

import org.junit.Test;

import pages.KegelPage;

public class PagesTest extends AppRun {

	/**
	 * Clicks the button and returns the data of the intent it started. nextStarted() consumes that
	 * intent, so each call sees only its own tap; a tap that starts nothing gives a
	 * NullPointerException.
	 */
	String tap(int button) {
		view(button).performClick();
		return nextStarted().getDataString();
	}

	@Test
	public void connectButtonsOpenTheProfiles() {
		start();
		menu("Connect");
		assertEquals("https://www.facebook.com/SampleWellnessPage", tap(R.id.buttonFB));
		assertEquals("http://twitter.com/SampleWellnessPage", tap(R.id.buttonTwitter));
		assertEquals("http://www.linkedin.com/company/SampleWellnessPage", tap(R.id.buttonLinkedIn));

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Once the package com.facebook.katana is installed, the same button must open the app's
		// own scheme link instead of the web page.
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		assertEquals("fb://profile/SampleWellnessPage", tap(R.id.buttonFB));
	}

	@Test
	public void kegelShowsItsPageUnderItsTitle() {
		start();
		menu("Kegel");
		assertTrue(page() instanceof KegelPage);
		assertEquals("Kegel Exercises", activity.getSupportActionBar().getTitle());
		assertTrue(page().getView().isShown());
	}

	@Test
	public void shareItemHidesTheMenuAndItsDialogOffersTheChooser() {
		start();
		tapHome();
		view(R.id.share_button).performClick();
		idle();
		assertFalse(view(R.id.side_navigation_view).isShown());
		DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(share.getDialog().isShowing());

		share.getDialog().findViewById(R.id.buttonShare).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
