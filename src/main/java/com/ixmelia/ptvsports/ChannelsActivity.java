/*
 * Parses the "channelsPlayList" extra as a JSON array of objects and shows each object's
 * "channelName" in a plain ListView built in code, with no layout file.
 */
package com.ixmelia.ptvsports;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** Lists the names of the channels passed in "channelsPlayList" as a JSON array. */
public class ChannelsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView channelList = new ListView(this);
		setContentView(channelList);
		ArrayList<String> channelNames = new ArrayList<String>();
		try {
			JSONArray channels = new JSONArray(getIntent().getStringExtra("channelsPlayList"));
			for (int i = 0; i < channels.length(); i++) {
				// An entry without "channelName" throws and ends the loop, but the names read
				// before it stay in the list that is shown.
				channelNames.add(channels.getJSONObject(i).getString("channelName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		channelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, channelNames));
	}
}
