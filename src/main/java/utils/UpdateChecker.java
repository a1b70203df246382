/*
 * Checks for a newer build. The constructor starts the task at once, and the background step
 * downloads and parses the JSON object. onPostExecute then runs on the UI thread and compares
 * version_code with the installed versionCode. Only when the served code is higher does it show a
 * dialog whose Update button opens the url.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * GETs the update file, a JSON object with "version_code" and "url", and offers the url in a
 * dialog when that version code is above the installed one.
 */
public class UpdateChecker extends AsyncTask<String, Void, JSONObject> {

	Context context;

	/**
	 * Creating an instance is enough to start the check. As with any AsyncTask, it should be
	 * created on the UI thread and cannot be run a second time.
	 */
	public UpdateChecker(Context context, String url) {
		this.context = context;
		execute(url);
	}

	@Override
	protected JSONObject doInBackground(String... url) {
		try {
			InputStream in = new URL(url[0]).openStream();
			JSONObject update = new JSONObject(Utilities.inputStreamToString(in));
			in.close();
			return update;
		} catch (Exception e) {
			Log.w("UpdateChecker", url[0] + ": " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject update) {
		try {
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Example: with installed 1, a served 2 shows the dialog, while a served 1 or 0
			// returns quietly. A missing version_code throws JSONException, which the catch below
			// logs.
			if (update == null || update.getInt("version_code") <= installed) {
				return;
			}
			final String url = update.getString("url");
			new AlertDialog.Builder(context).setTitle("Update available")
					.setMessage("A new version of this app is available.")
					.setPositiveButton("Update", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					}).setNegativeButton("Later", null).show();
		} catch (Exception e) {
			Log.w("UpdateChecker", e);
		}
	}
}
