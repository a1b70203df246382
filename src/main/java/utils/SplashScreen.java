/*
 * Shows the splash layout in a full-screen dialog over the given activity and posts its dismissal
 * to the current thread's looper DURATION milliseconds later.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.renvato.eshealing.R;

/**
 * Covers the activity with the splash layout for a moment while the first page loads.
 */
public class SplashScreen {

	static final long DURATION = 2000;

	Activity activity;

	public SplashScreen(Activity activity) {
		this.activity = activity;
	}

	public void showSplashScreen() {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.splash_screen);
		dialog.show();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The delayed dismiss is skipped once the activity is finishing, so it does not
				// act on a window that is already going away.
				if (!activity.isFinishing()) {
					dialog.dismiss();
				}
			}
		}, DURATION);
	}
}
