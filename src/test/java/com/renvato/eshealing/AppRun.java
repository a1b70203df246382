/*
 * Base for the app tests. Before each test, ApiServer serves the stubs/data folder on a free local
 * port, and api.base is pointed at it so Utilities.getApiEndpoint reaches it. AsyncTask work is
 * made to run inline. Helpers then launch MainActivity, drain the main looper, find views and the
 * current page, and drive the side menu.
 */
package com.renvato.eshealing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import api.ApiServer;

/**
 * Runs the app as the launcher starts it, against the API stand-in serving stubs/data on a free
 * port. Background tasks finish before execute returns; idle() then delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	HttpServer server;
	MainActivity activity;

	/** A data folder a test writes its own files into, then serves. */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void serveData() throws IOException {
		serve(new File("stubs/data"));
	}

	/**
	 * Stops any running server first, so a test may call this again with its own folder. Port 0
	 * picks a free port. The property must be set before a page starts a request, since
	 * getApiEndpoint reads it on each call.
	 */
	void serve(File dir) throws IOException {
		stopServer();
		server = ApiServer.start(0, dir);
		System.setProperty("api.base", "http://localhost:" + server.getAddress().getPort() + "/");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	void start() {
		activity = launch();
	}

	/** Starts MainActivity as the launcher does. */
	static MainActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.renvato.eshealing", MainActivity.class.getName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// setup() runs the activity through create, start, resume and visible; idle() then runs
		// what was posted meanwhile, such as the results of tasks started during launch.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Taps the action bar's home button. */
	void tapHome() {
		((View) view(android.R.id.home).getParent().getParent()).performClick();
		idle();
	}

	/** Opens the side menu from the action bar and taps the item of that title. */
	void menu(String title) {
		tapHome();
		// The first child of the side navigation view is taken as the menu list.
		ListView list = (ListView) ((ViewGroup) view(R.id.side_navigation_view)).getChildAt(0);
		for (int position = 0; position < list.getCount(); position++) {
			// Items are compared by equals, so the adapter must hold the title strings. Every
			// match is clicked, and a title with no match clicks nothing.
			if (title.equals(list.getItemAtPosition(position))) {
				list.performItemClick(null, position, position);
			}
		}
		idle();
	}

	/** The last progress dialog that was shown. */
	static ProgressDialog lastProgress() {
		// Keeps the last ProgressDialog in show order. It returns null when none was shown, so a
		// caller asserting on it would throw NullPointerException.
		ProgressDialog progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog) {
				progress = (ProgressDialog) dialog;
			}
		}
		return progress;
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
