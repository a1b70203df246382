/*
 * Lists vlog entries. GetVlogAsync is started against the vlog.json endpoint and given the
 * ListView it fills. The item listener asks that same task for the JSON object at the tapped
 * position and opens its youtube_url with ACTION_VIEW.
 */
package pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renvato.eshealing.MainActivity;
import com.renvato.eshealing.R;

import data.GetVlogAsync;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

/**
 * Lists the vlog entries. Tapping one opens its video.
 */
public class VlogPage extends SherlockFragment {
	ListView vlogList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vlog_page, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).setActionBarTitle("Vlog");

		vlogList = (ListView) view.findViewById(R.id.vlogList);

		// Held in a final local so the listener below can look rows up through the task that
		// loaded them rather than through the adapter; the arguments true and 1 are passed on as
		// they stand.
		final GetVlogAsync getVlog = (GetVlogAsync) new GetVlogAsync(
				getSherlockActivity(), vlogList, true, 1)
				.execute(Utilities.getApiEndpoint("vlog.json"));

		vlogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JSONObject item = (JSONObject) getVlog.getItem(position);
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getString("youtube_url"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

}
