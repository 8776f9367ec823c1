/*
 * Picks its mode from the first category of the decoded config. When that category's id is "live",
 * it copies the "appsetting" and "adsetting" values into StringUtils and AppSettings and opens
 * MainActivity with the second category's channels. Otherwise it fetches a second JSON from the
 * first category's name and opens ChannelsActivity with that response's first channel list. With
 * no network it shows a toast and finishes at once.
 */
package com.ixmelia.ptvsports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppSettings;
import unnamed.JsonFetcher;
import unnamed.StringUtils;

/**
 * Checks for a network, loads the remote channel config, then opens either MainActivity or
 * ChannelsActivity and finishes itself.
 */
public class Splash extends Activity {
	private static int splashDelay = 3000;
	String earned;
	String channelsJson;
	/**
	 * Joined to MainActivity.urlPrefix to form the fourth encoded part of the config URL.
	 */
	String suffix="pzb24der";
	JSONArray channelsPlayList;
	/**
	 * These are written in doInBackground and read in onPostExecute, which AsyncTask runs after
	 * the background work completes.
	 */
	public boolean isLive=false;
	public String categoryName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		if (isNetworkConnected()) {
			//StartApp  SDK
			StartAppSDK.init(Splash.this, "YOUR_STARTAPP_APP_ID", false);			
			
			// The task is an inner class, so it writes this Splash's fields directly.
			new LoadConfigTask().execute();
		} else {
			Toast.makeText(this, "Network Connection Error!",
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state, and false when the
	 * service or its list is null.
	 */
	public boolean isNetworkConnected() {
		boolean isConnected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfoArray = connectivityManager
					.getAllNetworkInfo();
			if (netInfoArray != null) {
				for (NetworkInfo netInfo : netInfoArray) {
					if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
						isConnected = true;
						break;
					}
				}
			}
		}

		return isConnected;
	}

class LoadConfigTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		ArrayList urlParams=new ArrayList();
		
		JsonFetcher jsonFetcher=new JsonFetcher();
		
		
		// Four strings are each passed through decodeUrlPart with 3 and joined in this order to
		// form the request URL.
		JSONObject jObjResponse =jsonFetcher.makeHttpRequest(StringUtils.decodeUrlPart(getString(R.string.clientkey),3)+StringUtils.decodeUrlPart(getString(R.string.clientsectret),3)
				+StringUtils.decodeUrlPart(getString(R.string.oauth),3)
				+StringUtils.decodeUrlPart(MainActivity.urlPrefix+suffix,3), "GET", urlParams);

		// With a null response nothing below runs. isLive stays false and channelsPlayList stays
		// null, so onPostExecute only finishes.
		if (jObjResponse != null) {
			String key="";
			try {
				 key = jObjResponse.getString("key");
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			 channelsJson = StringUtils.decodeKey(key, 10);
			JSONObject channelsObject=null;
		// Each later step has its own catch. An invalid config leaves channelsObject, and then
		// categoriesArray, null, and the null-pointer exceptions that follow are caught, which
		// leaves isLive false.
		try {
			channelsObject=new JSONObject(channelsJson);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
			
		JSONArray categoriesArray=null;
		try {
			categoriesArray = channelsObject.getJSONArray("channelsCategories");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		
		try {
			
			JSONObject firstObject = categoriesArray.getJSONObject(0);		
				String id = firstObject.getString("id");	
				
				// Set from the first category before the mode is chosen, so it is written in both
				// modes.
				AppSettings.play = firstObject.getString("play");
				
				
			// Lower-cased and trimmed first, so " LIVE " also selects live mode.
			if(id.toLowerCase().trim().equals("live"))
			{
				
				 // In live mode, channelsJson becomes the "channels" value of entry 1, and
				 // MainActivity receives it as its "channelsList" extra.
				 channelsJson = categoriesArray.getJSONObject(1).getString("channels");
				 isLive=true;
				 categoryName=firstObject.getString("categoryName");
			}
			else
			{
				isLive=false;
				categoryName=firstObject.getString("categoryName");
				
			}	
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		if(isLive ==false)
		{
			 // In non-live mode, the first category's name is used as the URL of the second
			 // request.
			 JSONObject jObjResponseCategoryPlayList =jsonFetcher.makeHttpRequest(categoryName, "GET", urlParams);
			 
			 
			 try {
				 JSONArray channelsCategories = jObjResponseCategoryPlayList.getJSONArray("channelsCategories");
				 JSONObject firstObjectCategorychannels = channelsCategories.getJSONObject(0);
				 // Only the first category's channels from the second response are kept. Any
				 // failure leaves channelsPlayList null, so onPostExecute opens no screen.
				 channelsPlayList = firstObjectCategorychannels.getJSONArray("channels");				 
				} catch (Exception e) {				
				e.printStackTrace();
			}
			 
		}
		else
		{
		// Every category is scanned, each inside its own try, so one malformed entry does not stop
		// the others from being read.
		for (int i = 0; i < categoriesArray.length(); i++) {
			try
			{
			JSONObject catObject = categoriesArray.getJSONObject(i);
			
			String categoryName = catObject.getString("categoryName");
			
		
			
			
			if (categoryName.equalsIgnoreCase("appsetting")) {
				
				
				JSONObject appSetting = catObject.getJSONArray("channels")
						.getJSONObject(0);

				String url1 = appSetting.getString("url");

				// A "type" that is not a number throws here. The per-entry catch then skips the
				// rest of this entry, including url2 and apr.
				int type1 = Integer.parseInt(appSetting.getString("type"));

				StringUtils.storeUrl(url1, 1, type1);
				
				String url2 = appSetting.getString("url2");

				int type2 = Integer.parseInt(appSetting.getString("type"));

				StringUtils.storeUrl(url2, 2, type2);
				
				AppSettings.apr = appSetting.getString("apr");


			} 
			else if (categoryName.equalsIgnoreCase("adsetting")) 
			{
				JSONObject adSetting = catObject.getJSONArray("channels")
						.getJSONObject(0);
				
				
				// The flags are kept as raw strings; MainActivity compares them with "1", ignoring
				// case.
				AppSettings.admobBannerEnabled=adSetting.getString("admobbannerenabled");
				
				AppSettings.admobInterstitialEnabled=adSetting.getString("admobinterstitialenabled");
				
				AppSettings.videoBackInterstitialEnabled=adSetting.getString("vediobackclickintertitialenabled");
				
				AppSettings.startAppInterstitialEnabled=adSetting.getString("startappinterstitailenabled");
				
				AppSettings.appnextEnabled=adSetting.getString("appnextAddsEnabled");

			}
			
			}catch(Exception e){}
		}
		}

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Non-live mode passes the playlist, when it loaded, to ChannelsActivity. Live mode passes the
		// channels string to MainActivity. The splash finishes in all cases, so back does not return to it.
		if (isLive==false && channelsPlayList != null) {
			
			Intent intent = new Intent(Splash.this, ChannelsActivity.class);
			intent.putExtra("channelsPlayList",
					channelsPlayList.toString());
						
			startActivity(intent);
		} else if (isLive) {
		Intent intent = new Intent(Splash.this, MainActivity.class);
		intent.putExtra("channelsList", channelsJson);
		intent.putExtra("earned", earned);				
		startActivity(intent);
		}
		finish();
	}

}}
