/*
 * Books a session through the form against the served sessions endpoint and checks the alert that
 * follows. That is Success, whose neutral button opens the payment address from the reply, or
 * Error for a blank field or an unreachable server.
 */
package com.renvato.eshealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SessionsTest extends AppRun {

	/**
	 * Each call launches the app again, so one test can send twice; the progress dialog must be
	 * closed by the time the alert is read.
	 */
	AlertDialog send(String name, String email, String phone) {
		start();
		menu("Sessions");
		((EditText) view(R.id.editName)).setText(name);
		((EditText) view(R.id.editEmail)).setText(email);
		((EditText) view(R.id.editPhone)).setText(phone);
		view(R.id.buttonSend).performClick();
		idle();
		assertFalse(lastProgress().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void bookingShowsSuccessAndOkOpensThePaymentPage() {
		AlertDialog dialog = send("Ann Lee", "ann@example.com", "555 0100");
		assertEquals("Sessions", activity.getSupportActionBar().getTitle());
		assertEquals("Success", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// The server form-encodes the values, so a space appears as + and @ as %40.
		assertEquals(System.getProperty("api.base") + "paypal?item=session&name=Ann+Lee&email=ann%40example.com&phone=555+0100",
				nextStarted().getDataString());
	}

	@Test
	public void missingFieldOrNoServerShowsTheError() {
		assertEquals("Error", shadowOf(send("Ann Lee", "", "555 0100")).getTitle());

		stopServer();
		AlertDialog dialog = send("Ann Lee", "ann@example.com", "555 0100");
		assertEquals("Error", shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
	}
}
