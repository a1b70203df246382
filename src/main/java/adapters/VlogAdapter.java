/*
 * Adapts a JSON array of video posts to list rows that show a title, a date, an optional
 * description and a thumbnail image. Like the events adapter, it keeps each element as JSON text,
 * reparses it in getView and records the last rendered row in a field that getItem returns.
 * Thumbnails go through the shared ImageLoader, which MainActivity.onCreate initialises.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvato.eshealing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VlogAdapter extends BaseAdapter {

	private Context context;
	JSONArray jsonArray;
	private ArrayList<String> vlogObjects;
	JSONObject vlogObject = null;

	String description;
	String info_link;
	String address;
	String image_url;

	public VlogAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		vlogObjects = new ArrayList<String>();
		
		if (jsonArray != null) { 
			addMessages(jsonArray);
		} else {
			Log.w("vlogAdapter", "No JSON returned... Empty...");
		}
	}

	/**
	 * Appends to vlogObjects while replacing jsonArray; getCount and getItemAt follow the array,
	 * and getView follows the list.
	 */
	public void addMessages(JSONArray jsonArray) {
		this.jsonArray = jsonArray;

		for (int x = 0; x < jsonArray.length(); x++) {
			try {
				vlogObjects.add(jsonArray.getJSONObject(x).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		// The count comes from the array, so each position needs a matching parsed entry. That
		// holds only if every element is a JSON object. No array means an empty list.
		return jsonArray != null ? jsonArray.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row last built by getView, not the one at position.
		return vlogObject;
	}

	// Returns the item's JSON object, or the Integer 0 if it cannot be read
	public Object getItemAt(int position) {
		Object json = null;
		try {
			json = jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			json = 0;
		}
		return json;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			// On a failed parse vlogObject keeps the previous row's object.
			vlogObject = new JSONObject(vlogObjects.get(position));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh vlog_item row; convertView is ignored.
		View view = inflater.inflate(R.layout.vlog_item, null);

		try {
			((TextView) view.findViewById(R.id.vlog_item_title)).setText(vlogObject
					.getString("title"));
			((TextView) view.findViewById(R.id.vlog_item_title)).setTextColor(Color.BLACK);
			
			((TextView) view.findViewById(R.id.vlog_item_date))
					.setText(vlogObject.getString("date"));
			((TextView) view.findViewById(R.id.vlog_item_date))
					.setTextColor(Color.BLACK);

			// A JSON null reads back as "null" and hides the description view. An absent key
			// throws and leaves the remaining fields, the thumbnail included, unset.
			if (vlogObject.getString("description") == null || vlogObject.length() <= 0
					|| vlogObject.getString("description").equals("null")) {
				view.findViewById(R.id.vlog_item_info).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.vlog_item_info)).setText(vlogObject
						.getString("description"));
				((TextView) view.findViewById(R.id.vlog_item_info))
						.setTextColor(Color.BLACK);
			}
			ImageView image = (ImageView) view.findViewById(R.id.imageViewThumbnail);
			
			String url = vlogObject.getString("thumbnail");

			// displayImage loads the thumbnail asynchronously and sets it on the view when ready,
			// so the row is returned before the image arrives.
			ImageLoader.getInstance().displayImage(url, image);
			
			vlogObject.getString("youtube_url");
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return view;
	}
}
