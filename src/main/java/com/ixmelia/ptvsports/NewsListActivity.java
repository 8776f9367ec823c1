/*
 * Downloads an XML news feed from the "xmlURL" extra on a background thread, turns each item
 * element into a map of its fields, and lists the maps. loadNews fills the static newsItems and
 * then posts to the UI thread through uiHandler, which builds the adapter and dismisses the
 * progress dialog. When no content arrives, it shows a no-connection alert over an empty list.
 * Tapping an entry opens NewsDetailActivity with that entry's fields and its index.
 * NewsDetailActivity reads the same static list to swipe between stories.
 */
package com.ixmelia.ptvsports;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.DialogHelper;
import unnamed.NewsAdapter;
import unnamed.XmlParser;

public class NewsListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/** The news items. */
	 public static  ArrayList<HashMap<String, String>>  newsItems;
	
	 /** The news list view. */
	 	ListView newsListView;
	    
    	/** The news adapter. */
	    NewsAdapter newsAdapter;
	   
	    /** The xml url. */
	    String xmlUrl;
	
	    /** The xml content. */
	    String xmlContent;
	    
	    /** The ui handler. */
	    Handler uiHandler;
	    
    	/** The progress dialog. */
	    ProgressDialog progressDialog;	    
   
    	/** The section name. */
	    String sectionName;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * Invoked when first the activity is created
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.activity_news_list);  
	        Log.i("news List Activity","news list Activity Started");
	     
	      
	        
	        // StrictMode only exists from GINGERBREAD, and the strict greater-than also skips that
	        // level itself. Above it, permitAll lifts every thread check.
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			    }
	       
	        // get the url from calling intent	       
	      
	        try {
	        	
	        	// With no extras, xmlUrl stays null and is still handed to the parser in loadNews.
	        	Bundle extras = getIntent().getExtras();
			    if(extras !=null){
			    	xmlUrl =extras.getString("xmlURL");
					sectionName =extras.getString("SectionName");
			    }
	        
			} catch (Exception e) {
				
				
			}
	
	        // The Handler is created here on the main thread, so its posted Runnables run there.
	        // It must exist before loadNews starts the loader thread, which posts to it.
	        uiHandler=new Handler();
	          
	        
	      loadNews();
	      
	  	
	    }


	/**
	 * Load news and populate in list item
	 */
	public void loadNews() 
	{
		
		// Both branches of the posted Runnable dismiss this dialog.
		progressDialog=ProgressDialog.show(this,"Loading ","Loading News Stories");
		
		
		Thread loaderThread=new Thread()
    	{
    		public void run()
    		{
    			
    			 // The static list is replaced by an empty one before parsing, so a failed
    			 // download leaves it empty rather than holding the previous feed.
    			 newsItems=new ArrayList<HashMap<String,String>>();
    			
    			XmlParser xmlParser=new XmlParser(getApplicationContext());
    			
    			// get XML Content from XML parsing methods and passing it as String to 
    			 xmlContent=xmlParser.getXmlFromUrl(xmlUrl);
    			
    			 Log.i("news List Activity","XML"+xmlContent);
    			
    			// Null and empty content both count as failure. The posted Runnable repeats the
    			// same test on the xmlContent field.
    			if(xmlContent != null &&  !xmlContent.equals(""))
    			{
    				 Log.i("news List Activity","XML Loaded Successfully");
    				//Parsing String content and getting some value of sub nodes 
    				 Document doc=xmlParser.getDomElement(xmlContent);
    				 
    				 Log.i("news List Activity","XML parsed Started");
    				 
    					// Each item element becomes one map, added in document order. A list
    					// position therefore equals the element's index in the feed.
    					NodeList  nodeList = doc.getElementsByTagName("item");
    					
    					for (int i = 0; i < nodeList.getLength(); i++) 
    					{	    				

    						HashMap<String, String> map = new HashMap<String, String>();					
    						Element singleNode= (Element) nodeList.item(i);
    	
    						map.put("edition", xmlParser.getValue(singleNode,"edition"));
    						map.put("category",xmlParser.getValue(singleNode,"category"));
    						map.put("newsOrder", xmlParser.getValue(singleNode,"newsOrder"));
    						map.put("title",xmlParser.getValue(singleNode, "title"));
    						map.put("description",xmlParser.getValue(singleNode, "description"));
    						map.put("summery", xmlParser.getValue(singleNode,"summery"));
    						map.put("pubDate",xmlParser.getValue(singleNode, "pubDate"));
    						
    						String logoImageUrl=xmlParser.getValue(singleNode, "largeImageMediaURL");
    						String mediaImageUrl=xmlParser.getValue(singleNode, "mediaurl");
    						// If either image URL contains "logo" in any letter case (for example
    						// ".../Logo.png"), both URLs are replaced by one fixed image address.
    						if(xmlParser.getValue(singleNode, "largeImageMediaURL").toLowerCase().contains("logo") || xmlParser.getValue(singleNode, "mediaurl").toLowerCase().contains("logo"))
    						{
    							logoImageUrl="http://i68.tinypic.com/2igloaa_th.jpg";
        						mediaImageUrl="http://i68.tinypic.com/2igloaa_th.jpg";
    						}
    						
    						map.put("largeImageMediaURL",logoImageUrl);
    						map.put("mediaurl",mediaImageUrl);
    					    // Stored in the map, but onItemClick does not put it in the intent.
    					    map.put("videoUrl", xmlParser.getValue(singleNode, "videoUrl"));
    						// adding HashList to ArrayList
    						newsItems.add(map);						
    						
    					}		
    					
    					Log.i("news List Activity","XML parsed Success Fully");
    					
    			}
    			
    			// Views may only be touched on the main thread, so the result handling is posted
    			// through uiHandler.
    			uiHandler.post(new Runnable()
    			{
    				public void run() 
    				{ 
    					
    					 if(xmlContent !=null  && !xmlContent.equals(""))
    					 {
    						 showNewsList();
    						 progressDialog.dismiss();
    					 }
    					 else 
    					 {
    						 progressDialog.dismiss();
    						 // The helper gets the application context, but the alert is shown on
    						 // this activity.
    						 DialogHelper dialogHelper = new DialogHelper(getApplicationContext());
    						 
    						 dialogHelper.showAlertDialog(NewsListActivity.this,"No Internet Connection","You don't have internet connection.",false);
    						 
    						 // newsItems was reset at the start of the thread, so this shows an
    						 // empty list.
    						 showNewsList();
    					 }
    					
    						
    				  }
    			});
    		}

		

    	};

    	loaderThread.start();
	}
/**
 * populate newsitems in list view
 */
public void  showNewsList()
{
	 newsListView=(ListView)findViewById(R.id.Newslist);
	 // A new adapter is built over the static list each time this runs.
	 newsAdapter = new NewsAdapter(this, newsItems);
     // Setting the Adapter to the ListView        
     newsListView.setAdapter(newsAdapter);
     Log.i("Lazy adapter for News Lsit Views","setup succesfully");
     newsListView.setOnItemClickListener(this);
}

/*This method is called when list item is clicked
 * (non-Javadoc)
 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
 */
@Override
public void onItemClick(AdapterView<?> parent, View view,int position, long id)
{         
	 // The extras use the same keys as NewsDetailActivity's swipe methods; "mediaurl" and
	 // "videoUrl" are not sent.
	 Intent intent=new Intent(getApplicationContext(),NewsDetailActivity.class);
	 //News Detail data were set to data hash
	 HashMap<String,String> item=newsItems.get(position);
	 intent.putExtra("description", item.get("description"));
	 intent.putExtra("largeImageMediaURL", item.get("largeImageMediaURL"));
     intent.putExtra("pubDate", item.get("pubDate"));
	 intent.putExtra("title",item.get("title"));
	 
	 // The index lets NewsDetailActivity find the neighbouring stories in newsItems.
	 intent.putExtra("Itemposition", position);
	 
     startActivity(intent);
    
    
 
}
	@Override
	public void onClick(View v) {
		
		
	}
	  @Override
     public void onCreateContextMenu(ContextMenu menu, View v,
                                     ContextMenu.ContextMenuInfo menuInfo) 
	  {
            super.onCreateContextMenu(menu, v, menuInfo);
         }

	
	
}
