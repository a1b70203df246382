/*
 * Fetches a JSON array of events from the URL passed to execute and wraps it in an EventsAdapter
 * on the background thread. Then, on the UI thread, it attaches that adapter to the list view,
 * closes the optional progress dialog and logs the elapsed time. getSize and getItem read the same
 * adapter, so they only work once doInBackground has assigned it.
 */
package data;

import adapters.EventsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import org.json.JSONArray;

import utils.Utilities;

public class GetEventsAsync extends AsyncTask<String, Void, Void> {
	Context context;
	ProgressDialog progressDialog = null;
	boolean showProgress = false;
	long startTime = 0;
	ListView listView;
	int num;
	EventsAdapter eventsAdapter;
	public static int lastID = 0;

	public GetEventsAsync(Context context, ListView listView,
			boolean showProgress) {
		this.context = context;
		this.listView = listView;
		this.showProgress = showProgress;
		this.num = 0;
	}

	public GetEventsAsync(Context context, ListView listView,
			boolean showProgress, int num) {
		this.context = context;
		this.listView = listView;
		this.showProgress = showProgress;
		this.num = num;

	}

	@Override
	protected void onPreExecute() {
		startTime = System.nanoTime();
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, "Please Wait",
					"Loading...");
			// Lets the back key close the dialog; the download keeps running.
			progressDialog.setCancelable(true);
		} else {
			progressDialog = null;
		}
	}

	@Override
	protected Void doInBackground(String... url) {
		// Only the first URL given to execute is read.
		JSONArray eventsJSON = Utilities.getJSON(context, url[0], "events", 1);
		eventsAdapter = new EventsAdapter(context, eventsJSON);
		return null;
	}

	public int getSize() {
		return eventsAdapter.getCount();
	}

	public Object getItem(int position) {
		return eventsAdapter.getItemAt(position);
	}

	@Override
	protected void onPostExecute(Void nothing) {
		if (listView != null) {
			Log.w("onPostExecute", "set events adapter");
			listView.setAdapter(eventsAdapter);
		} else {
			Log.w("set ListView adapter", "DAFUQ! List View is null");
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Nanoseconds divided by 1e9 give seconds, so 2,500,000,000 ns logs 2.5.
		long elapsedTime = System.nanoTime() - startTime;
		Log.w("Get JSON time", elapsedTime / 1000000000.0 + "seconds");

	}

}
