/*
 * Static helpers: month names from 1-based numbers, endpoint URLs built on a base read from the
 * api.base system property, and a blocking GET. The GET reads the whole reply as UTF-8 and returns
 * it as a JSONArray.
 */
package utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Utilities {

	// 1 gives "January"
	public static String intToMonth(int month) {
		// month must be 1 to 12; 0 throws ArrayIndexOutOfBoundsException. Names are always US
		// English, whatever the device locale.
		return new DateFormatSymbols(Locale.US).getMonths()[month - 1];
	}

	// 1 gives "Jan"
	public static String intToShortMonth(int month) {
		return new DateFormatSymbols(Locale.US).getShortMonths()[month - 1];
	}

	/**
	 * The API's base address is the system property "api.base", by default the API stand-in on
	 * this machine.
	 */
	public static String getApiEndpoint(String name) {
		// The property is read on every call, so setting api.base changes all later endpoints.
		// name is appended with no separator, so the base must end in a slash.
		return System.getProperty("api.base", "http://localhost:8080/") + name;
	}

	/**
	 * GETs the url and returns the array under key in the reply's object, or the reply itself when
	 * it is a bare array; null when nothing could be read.
	 */
	public static JSONArray getJSON(Context context, String url, String key, int num) {
		try {
			InputStream in = new URL(url).openStream();
			Object json = new JSONTokener(inputStreamToString(in)).nextValue();
			in.close();
			if (json instanceof JSONObject) {
				return ((JSONObject) json).getJSONArray(key);
			}
			// A reply that is neither an object nor an array fails this cast; the catch turns that
			// into null, as it does a missing key.
			return (JSONArray) json;
		} catch (Exception e) {
			Log.w("getJSON", url + ": " + e);
		}
		return null;
	}

	public static String inputStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1; it does not close in, which is left to
		// the caller.
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
