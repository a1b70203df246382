/*
 * Launches MainActivity through AppRun.launch, with tasks run inline, and prints the action bar
 * title and the text of every shown view. It then does the same for each dialog still showing.
 * Nothing is asserted, so it passes unless the launch throws.
 */
package com.renvato.eshealing;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Not a test: starts the app as the launcher does and prints what the screen shows. The API
 * stand-in is to be running (see README). Run:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// background work finishes before execute returns, so the screen is complete when printed
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = AppRun.launch();

		System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
		print(activity.getWindow().getDecorView(), "");
		// getShownDialogs lists every dialog shown so far, so isShowing skips those already
		// dismissed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
	}

	/** Prints the shown views that carry text, indented by depth. */
	static void print(View view, String indent) {
		// A hidden view ends the walk for its whole subtree, since none of its children can be
		// shown either.
		if (!view.isShown()) {
			return;
		}
		// Empty text views are left out, and each level of depth adds one space.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
