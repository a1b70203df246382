package com.devspark.sidenavigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small stand-in for the SideNavigation library's view (no registry serves that library): a list
 * of the items of a menu XML, hidden (GONE) until toggled; a tapped item is handed to the
 * callback and hides the menu.
 */
public class SideNavigationView extends LinearLayout {

	public enum Mode {
		/**
		 * The library's Mode also has RIGHT, and its setMode places the menu on that side; setMode
		 * here ignores its argument.
		 */
		LEFT
	}

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private final ListView listView;
	private final ArrayList<Integer> itemIds = new ArrayList<Integer>();
	private ISideNavigationCallback callback;

	public SideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setBackgroundColor(0xFFE0E0E0);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideMenu();
				if (callback != null) {
					callback.onSideNavigationItemClick(itemIds.get(position));
				}
			}
		});
		setVisibility(GONE);
	}

	/**
	 * Reads the id and title of each item of the menu resource.
	 */
	public void setMenuItems(int menu) {
		ArrayList<String> titles = new ArrayList<String>();
		itemIds.clear();
		XmlResourceParser parser = getResources().getXml(menu);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					// Only id and title are read; item icons, which the library shows beside the
					// titles, are ignored here.
					itemIds.add(parser.getAttributeResourceValue(ANDROID, "id", 0));
					int titleId = parser.getAttributeResourceValue(ANDROID, "title", 0);
					titles.add(titleId != 0 ? getResources().getString(titleId)
							: parser.getAttributeValue(ANDROID, "title"));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read menu " + menu, e);
		} finally {
			parser.close();
		}
		listView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, titles));
	}

	/**
	 * Only LEFT exists here: the layout places the view on the left.
	 */
	public void setMode(Mode mode) {
	}

	public void setMenuClickCallback(ISideNavigationCallback callback) {
		this.callback = callback;
	}

	/**
	 * The menu appears or vanishes at once, without the slide animation the library plays.
	 */
	public void toggleMenu() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	public void hideMenu() {
		setVisibility(GONE);
	}
}
