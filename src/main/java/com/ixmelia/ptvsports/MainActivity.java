/*
 * Shows a grid of channel categories read from the JSON passed in the launching intent, and opens
 * ChannelsActivity with a category's channels when one is tapped. onCreate sets up the ad networks
 * according to the AppSettings flags. It then parses the "channelsList" extra, keeps only entries
 * whose type is "1", and binds them to the grid. onItemClick shows an ad from one network and then
 * starts the next screen. The StartApp ad object receives the back, resume and pause lifecycle
 * calls.
 */
package com.ixmelia.ptvsports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AppSettings;
import unnamed.CategoryAdapter;
import unnamed.Category;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	public static Context context;
	private  StartAppAd startAppAd = new StartAppAd(this);
	List<Category> categories;
	GridView categoryGrid;
	String channelsJson;
	public static String sectionTitle = "";
	public static String videoUrl = "";
	public static String adUnitId = "";	
	public static String placeholder="str";
	public static String appnextId="";
	public static String startAppId="";	
	public static String interstitialUrl="";
	public static int launchCount=0;
	/**
	 * Splash joins this with its own suffix and decodes the result as the last part of the config
	 * request URL.
	 */
	public static String urlPrefix="cHR2Lm";	
	Appnext appnextAd;
	AdManager adManager=new AdManager();
	@Override
	public void onBackPressed() {
		// The ad SDK sees the back press before super.onBackPressed finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The static context is the application's, so it keeps no MainActivity alive.
		context = getApplicationContext();
		
		// AppRater for rating popup
				AppRater.onAppLaunched(this);

				// permitAll turns off every StrictMode thread check, so disk or network work on
				// the UI thread is not reported.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
		
				
				
				// appnextAd is created only under this flag. onItemClick uses it only in a branch
				// behind the same flag, so both places rely on AppSettings not changing in
				// between.
				if(AppSettings.appnextEnabled.equalsIgnoreCase("1"))
				{

					appnextAd= new Appnext(this);
					appnextAd.setAppID(getString(R.string.appnext));		
					appnextAd.showBubble();
					appnextAd.cacheAd();		

				}
				// The banner loads when either interstitial flag is "1". Because | does not
				// short-circuit, both equalsIgnoreCase calls always run.
				if (AppSettings.admobInterstitialEnabled.equalsIgnoreCase("1") |
						AppSettings.startAppInterstitialEnabled.equalsIgnoreCase("1"))				
				{
					//AdMob banner code
				AdView adView=(AdView) findViewById(R.id.adView123);
				adManager.loadBanner(adView);
				}
		// Runs whatever the flags say.
		adManager.loadInterstitial(this);
		
		Intent in=getIntent();
		
		try {
			// If parsing fails, the catch below leaves the grid with no adapter and no click
			// listener, so onItemClick cannot run while categories is unset.
			JSONObject jsonObject=new JSONObject(in.getStringExtra("channelsList"));			
			JSONArray categoriesArray=jsonObject.getJSONArray("channelsCategories");	
			categories = new ArrayList<Category>();

			// For entries with types "1", "2", "1", the list holds two categories. Grid position 1
			// is then the third JSON entry, which is the index onItemClick uses.
			for (int i = 0; i < categoriesArray.length(); i++) {
				JSONObject catObject = categoriesArray.getJSONObject(i);
				String type = catObject.getString("type");

				 if (type.equalsIgnoreCase("1")) {
					String categoryName = catObject.getString("categoryName");
					String categoryIcon = catObject.getString("categoryIcon");							
					// This field is overwritten on each match, so it ends up holding the last kept
					// category's channels. Each Category keeps its own copy of the string.
					channelsJson = catObject.getJSONArray("channels")
							.toString();							
					Category category = new Category(0, type, categoryName, "",
							categoryIcon, channelsJson);
					categories.add(category);

					
				}

			}

			categoryGrid = (GridView) findViewById(R.id.gridView1);
			CategoryAdapter adapter=new CategoryAdapter(this, categories);
			categoryGrid.setAdapter(adapter);
			categoryGrid.setOnItemClickListener(this);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Each tap uses exactly one ad path: the first enabled of AdMob, StartApp and Appnext, in
		// that order. When no flag is "1", it falls back to StartApp, and navigation below happens
		// in every case.
		if (AppSettings.admobInterstitialEnabled.equalsIgnoreCase("1"))
		{
		adManager.showInterstitial();
		}
		else if (AppSettings.startAppInterstitialEnabled.equalsIgnoreCase("1"))
		{
			startAppAd.showAd();
			// Loading right after showing prepares an ad for the next tap.
			startAppAd.loadAd();
		} 
		else if(AppSettings.appnextEnabled.equalsIgnoreCase("1"))
		{
			appnextAd.showBubble();
			appnextAd.cacheAd();
		}
		else 
		{
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		
		
					
		// The adapter was built from this same list, so the grid position indexes it directly.
		Category category=categories.get(position);	
		Intent intent=new Intent(this,ChannelsActivity.class);
		intent.putExtra("channelsPlayList", category.getChannels());
		startActivity(intent);
		
	}

}
