/*
 * Sends the given name-value pairs as a UTF-8 form POST to the first URL passed to execute while a
 * progress dialog shows, then picks a success or error dialog from the response status line. The
 * setters must run before execute: onPreExecute reads the progress text, and onPostExecute reads
 * the success and error texts and both flags. The body is saved to serverResponse on the
 * background thread and read on the UI thread, where JSON mode parses it for a URL that the Ok
 * button opens.
 */
package data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

/**
 * Asynchronous Task for performing POST requests
 */
public class PostAsync extends AsyncTask<String, Void, HttpResponse> {

	Context context;
	ProgressDialog progressDialog;
	List<NameValuePair> nameValuePairs;
	/**
	 * When true, Ok on the success dialog finishes the host, so context must then be an Activity.
	 */
	Boolean finishActivity = false;
	Boolean respondsInJSON = false;
	private String progressTitle = "Please Wait";
	private String progressMessage = "Submitting...";
	private String successTitle = "Success";
	private String successMessage = "You submission has been sent successfully!";
	private String errorTitle = "Error";
	private String errorMessage = "Something went wrong, please try submitting again later.";

	String serverResponse = null;
	JSONArray json = null;

	public PostAsync(Context context, List<NameValuePair> postData) {
		this.context = context;
		nameValuePairs = postData;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, progressTitle,
				progressMessage);
	}

	@Override
	protected HttpResponse doInBackground(String... url) {
		HttpResponse response = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url[0]);
		try {
			// Encodes the pairs as application/x-www-form-urlencoded in UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Network and protocol errors only print a trace and leave response null; returning it
		// makes onPostExecute show the error dialog.
		if (response == null) {
			return null;
		}

		String responseStatus = response.getStatusLine().toString();
		Log.w("POST Response Status", responseStatus);

		String responseContent = null;
		try {
			// Reads the whole body into a string; if that fails, serverResponse keeps its null
			// start value.
			responseContent = Utilities.inputStreamToString(response.getEntity()
					.getContent());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (responseContent != null) {
			Log.w("POST Response Status", responseContent);
			serverResponse = responseContent;
		}
		return response;
	}

	@Override
	protected void onPostExecute(HttpResponse response) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// a missing response (request failed) falls through to the error dialog
		String responseStatus = response != null ? response.getStatusLine().toString() : "";
		Log.w("POST Response Status", responseStatus);

		// Matches on the text, so "HTTP/1.1 200 OK" succeeds while "HTTP/1.1 201 Created" or an
		// empty status goes to the error branch.
		if (responseStatus.contains("200 OK")) {

			String toOpenURL = "";
			// The reply is expected to be a JSON object holding the URL to open. If parsing fails
			// or the key is missing, the URL stays empty and Ok opens nothing.
			if (respondsInJSON) {
				try {
					JSONObject json = new JSONObject(serverResponse);
					toOpenURL = json.getString("paypal_url");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A final copy, since the anonymous listener can only capture final locals and
			// toOpenURL is reassigned.
			final String url = toOpenURL;
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(successTitle).setMessage(successMessage).setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (respondsInJSON && url.length() > 0) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					if (finishActivity) {
						((Activity) context).finish();
					}
				}
			}).show();

		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			// A null listener makes Ok just close the dialog.
			alert.setTitle(errorTitle).setMessage(errorMessage).setNeutralButton("Ok", null).show();
		}
	}

	public void setRespondsInJSON(Boolean respondsInJSON) {
		this.respondsInJSON = respondsInJSON;
	}

	public void setShouldFinishActivity(Boolean shouldFinish) {
		finishActivity = shouldFinish;
	}
	
	/**
	 * A null argument keeps the current text, so either part can be changed alone; the success and
	 * error setters below work the same way.
	 */
	public void setProgressMessage(String title, String message) {
		if (title != null) {
			progressTitle = title;
		}
		if (message != null) {
			progressMessage = message;
		}
	}

	public void setSuccessMessage(String title, String message) {
		if (title != null) {
			successTitle = title;
		}
		if (message != null) {
			successMessage = message;
		}
	}

	public void setErrorMessage(String title, String message) {
		if (title != null) {
			errorTitle = title;
		}
		if (message != null) {
			errorMessage = message;
		}
	}

}
