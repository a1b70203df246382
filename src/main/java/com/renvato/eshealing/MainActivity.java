/*
 * Hosts the app's pages in one fragment container and switches between them from the side
 * navigation menu, layout buttons, the action bar and the back key. Each page fragment is created
 * once with the activity and reused by every replace, with no back stack. onBackPressed therefore
 * decides where back goes using the inEventPage flag, which enterEventPage sets and menu
 * navigation clears. onCreate shows the splash screen, starts the update check and initialises the
 * shared ImageLoader before it builds the action bar, adds the Home page and wires the menu
 * callback.
 */
package com.renvato.eshealing;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pages.AboutPage;
import pages.ConnectPage;
import pages.EventsPage;
import pages.KegelPage;
import pages.SessionsPage;
import pages.SharePage;
import pages.VlogPage;

import utils.SplashScreen;
import utils.UpdateChecker;
import utils.Utilities;

public class MainActivity extends SherlockFragmentActivity {

	private ISideNavigationCallback sideNavCallback;
	/**
	 * These single instances are shared by the menu callback, buttonClick and onBackPressed, so
	 * each replace puts the same Fragment object back in the container.
	 */
	Fragment EventsFragment = new EventsPage();
	Fragment HomeFragment = new AboutPage();
	Fragment SessionsFragment = new SessionsPage();
	Fragment ConnectFragment = new ConnectPage();
	Fragment VlogFragment = new VlogPage();
	Fragment KegelFragment = new KegelPage();

	ActionBar actionBar;
	boolean inPlayer1Page, inPlayer2Page, inEventPage;
	boolean doneLoading;
	boolean eventShow1, eventShow2;
	int eventCount1, eventCount2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		inPlayer1Page = false;
		inPlayer2Page = false;
		inEventPage = false;

		doneLoading = false;
		eventShow1 = false;
		eventShow2 = false;

		SplashScreen splash = new SplashScreen(this);
		splash.showSplashScreen();

		new UpdateChecker(this, Utilities.getApiEndpoint("updates"));
		// The image loader must be initialised before any adapter calls displayImage; this default
		// configuration is built from the activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		actionBar = getSupportActionBar();
		
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		Drawable d = getResources().getDrawable(R.drawable.banner);
		actionBar.setTitle(getString(R.string.app_name) + ": About the Marlows");
		actionBar.setBackgroundDrawable(d);
		actionBar.setIcon(R.drawable.ic_menu);
		
		// The title view's id is looked up by name in the system resources; 0 means no such id
		// exists and the colour change is skipped.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if (titleId != 0) {
		    ((TextView) findViewById(titleId)).setTextColor(Color.WHITE);
		}
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// This first page is added rather than replaced because the container starts empty. A
		// recreated activity gets its page back from the fragment manager, and Home, when restored,
		// is that one.
		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.fragment_container, HomeFragment, "Home");
			fragmentTransaction.commit();
		} else if (getSupportFragmentManager().findFragmentByTag("Home") != null) {
			HomeFragment = getSupportFragmentManager().findFragmentByTag("Home");
		}

		// View Actions
		sideNav = (SideNavigationView) findViewById(R.id.side_navigation_view);
		// sideNav is reassigned on every onCreate.
		sideNav.setMenuItems(R.menu.side_navigation);
		sideNav.setMode(SideNavigationView.Mode.LEFT);

		// Items replace the container without adding to the back stack. Only About resets the
		// action bar title here, so other pages keep the last title unless they set it through
		// setActionBarTitle.
		sideNavCallback = new ISideNavigationCallback() {
			@Override
			public void onSideNavigationItemClick(int itemId) {

				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				// Every item leaves an open event detail.
				inEventPage = false;

				switch (itemId) {
				case R.id.side_nav_about:
					actionBar.setTitle(getString(R.string.app_name) + ": About the Marlows");
					fragmentTransaction.replace(R.id.fragment_container,
							HomeFragment);
					fragmentTransaction.commit();

					break;

				case R.id.side_nav_sessions:
					fragmentTransaction.replace(R.id.fragment_container, SessionsFragment);
					fragmentTransaction.commit();
					break;

				case R.id.side_nav_events:
					fragmentTransaction.replace(R.id.fragment_container,
							EventsFragment);
					fragmentTransaction.commit();
					break;

				case R.id.side_nav_connect:
					fragmentTransaction.replace(R.id.fragment_container,
							ConnectFragment);
					fragmentTransaction.commit();
					break;

				case R.id.side_nav_vlog:
					fragmentTransaction.replace(R.id.fragment_container,
							VlogFragment);
					fragmentTransaction.commit();
					break;
					
				case R.id.side_nav_kegel:
					fragmentTransaction.replace(R.id.fragment_container,
							KegelFragment);
					fragmentTransaction.commit();
					break;

				}
			}
		};

		sideNav.setMenuClickCallback(sideNavCallback);
	}

	/**
	 * Handles view clicks by id: two buttons swap the container page and a third toggles the side
	 * menu.
	 */
	public void buttonClick(View v) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		switch (v.getId()) {
		case R.id.buttonSessions:
			fragmentTransaction.replace(R.id.fragment_container,
					SessionsFragment);
			fragmentTransaction.commit();
			break;

		case R.id.buttonEvents:
			fragmentTransaction.replace(R.id.fragment_container, EventsFragment);
			fragmentTransaction.commit();
			break;

		case R.id.buttonOpenMenu:
			sideNav.toggleMenu();
			break;

		// Any clicked view without a case here shows its numeric id in a toast.
		default:
			Toast.makeText(MainActivity.this, "Clicked on id: " + v.getId(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key opens or closes the side menu and returns true to mark the key
		// handled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			sideNav.toggleMenu();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			sideNav.toggleMenu();
			break;
		// Any earlier dialog tagged "dialog" is removed in the same transaction. The transaction
		// goes on the back stack so that back dismisses the share dialog, and show commits it.
		case (R.id.share_button):
			if (sideNav.isShown()) {
				sideNav.hideMenu();
			}
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag(
					"dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			System.out.println("ABOUT TO START THE DIALOG");
			DialogFragment newFragment = SharePage.newInstance();
			newFragment.show(ft, "dialog");
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	public SideNavigationView sideNav;

	/**
	 * Marks that an event detail is showing, so the next back press returns to the events list
	 * instead of Home.
	 */
	public void enterEventPage() {
		inEventPage = true;
	}
	
	public void setActionBarTitle(String title) {
		actionBar.setTitle(title);
	}

	/**
	 * Back is resolved in this order: close an open side menu; on Home, let the system handle it;
	 * in an event detail, return to the events list and clear the flag; from any other page, go to
	 * Home. For example, back from the Vlog page shows Home, and a second back then goes to the
	 * default handling.
	 */
	@Override
	public void onBackPressed() {
		if (sideNav.isShown()) {
			sideNav.toggleMenu();
		} else if (HomeFragment.isVisible()) {
			super.onBackPressed();
		} else if (inEventPage) {
			inEventPage = false;

			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, EventsFragment);
			fragmentTransaction.commit();
			
		} else {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, HomeFragment);
			fragmentTransaction.commit();
		}
	
	}

}
