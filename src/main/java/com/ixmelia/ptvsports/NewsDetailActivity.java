/*
 * Shows one news story's title, date, image and scrollable description from the intent extras.
 * Zoom buttons change the description's pixel size, and a button saves the story as a favorite.
 * Touch events go through a GestureDetector. A mostly horizontal fling that is longer and faster
 * than 100 starts a new NewsDetailActivity for the neighbouring entry of
 * NewsListActivity.newsItems, found from itemPosition. Vertical flings, taps, scrolls and long
 * presses are only logged.
 */
package com.ixmelia.ptvsports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.HashMap;

import unnamed.FavoritesStore;
import unnamed.ImageLoader;

/**
 * The Class NewsDetailActivity load full detail of each news item.
 */
public class NewsDetailActivity  extends Activity implements GestureDetector.OnGestureListener  {

	/** The description view. */
	TextView descriptionView; 
	
	/**
	 * The favorites button reads its text back from these views, so the saved entry matches what
	 * is on screen.
	 */
	TextView titleView;
	TextView dateView;
    
    /** The image loader. */
    public ImageLoader imageLoader;
    
    /** The zoom controls. */
    ZoomControls zoomControls;
    
    /** The text size. */
    float textSize;
    
    /**
     * Created in onCreate with this activity as listener, and fed every touch event by
     * onTouchEvent.
     */
    private GestureDetector gestureDetector;
    
    /**
     * Index of this item in NewsListActivity.newsItems. A horizontal swipe opens the neighbouring
     * item.
     */
    int itemPosition;
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     * 
     * Invoked when activity is firstly created
     */
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.newsdetail);  
        
        Log.i("News Detail Activity ","Setting Content lay out");
        
        gestureDetector = new GestureDetector(this, this);
        
        imageLoader=new ImageLoader(getApplicationContext());
        
        try
        {       
        	
        	 
        	// Without extras, no text, image or zoom handling is set up, and itemPosition keeps
        	// its default of 0.
        	Bundle extras = getIntent().getExtras(); 
        	if(extras !=null){
        	 itemPosition = extras.getInt("Itemposition");       	
           String  description = extras.getString("description");
          String  title = extras.getString("title"); 
          String  imageUrl = extras.getString("largeImageMediaURL"); 
          String  date = extras.getString("pubDate"); 
          // This uses "mediaurl" only when "largeImageMediaURL" is absent. The senders shown here
          // (NewsListActivity.onItemClick and the swipe methods) only put "largeImageMediaURL".
          if (imageUrl==null)
          {
        	  imageUrl=extras.getString("mediaurl");
          }
           
           
           
           ImageView image = (ImageView)findViewById(R.id.list_image);
           
           // Loading is skipped when the URL equals one fixed site address, leaving the layout's
           // image. A null imageUrl throws here, and the outer catch then skips the rest of the
           // setup, including the favorites button.
           if(!imageUrl.equals("http://dunya.com.pk/"))
           {
        	   imageLoader.displayImage(imageUrl, image);
           }
           
           
           
           descriptionView = (TextView)findViewById(R.id.txtdescription);  
           descriptionView.setText(description);
           // make TextView scrollbale for large news
           descriptionView.setMovementMethod(new ScrollingMovementMethod());
           
           titleView = (TextView)findViewById(R.id.txtNewsdetailTitle);  
           titleView.setText(title);
           
           dateView = (TextView)findViewById(R.id.txtNewsdate);  
           
           dateView.setText(date);
           
           zoomControls = (ZoomControls)findViewById(R.id.DetailZoomControl);  
           
           
           // getTextSize returns pixels, which is why both zoom handlers set the size with
           // COMPLEX_UNIT_PX. Starting from 24px, three zoom-in clicks give 27px.
           textSize = descriptionView.getTextSize();
           
           
           
           zoomControls.setOnZoomInClickListener( new View.OnClickListener() {  
               public void onClick(View v) {
            	   
            	   Log.i("Zoom Controls"," Zoom INN Click occured");
            	   
            	   // Each click changes the description size by one pixel. There is no upper or
            	   // lower limit.
            	   textSize = textSize +1.0f ;
            	   
            	   descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            	   
            	   Log.i("Zoom Controls Font Size",""+textSize);
                	                   
               }  
           });  
          
           zoomControls.setOnZoomOutClickListener( new View.OnClickListener() {  
               public void onClick(View v) {  

            	   Log.i("Zoom Controls"," Zoom OUT Click occured");
            	   
            	   // Both handlers share textSize, so changes add up. Clicking in, in, then out
            	   // leaves the text one pixel above its starting size.
            	   textSize = textSize -1.0f ;
            	   
            	   descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            	   
            	   Log.i("Zoom Controls Font Size",""+textSize);
            	   
               }  
           });  
                     
          
       }
        	// This sits inside the try but outside the extras check. It is wired whenever the
        	// earlier steps did not throw.
        	final ImageButton addToFavButton = (ImageButton)findViewById(R.id.btn_Add_to_Favorit); 
        
        	addToFavButton.setOnClickListener(new View.OnClickListener() {
        		
				public void onClick(View v) {					
						
						FavoritesStore favoritesStore = new FavoritesStore(getApplicationContext());
						
						// The arguments go in the order date, title, description, taken from the
						// views' current text rather than from the extras.
						favoritesStore.addFavorite(dateView.getText().toString(), titleView.getText().toString(),  descriptionView.getText().toString());
						
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                NewsDetailActivity.this).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Favorites");
                        // Setting Dialog Message
                        alertDialog.setMessage("added to favorites successfully");
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.error);
                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();		
                                      
                                      // The button is disabled only in the OK handler. Closing the
                                      // dialog any other way leaves it enabled, so another tap
                                      // saves the story again.
                                      addToFavButton.setEnabled(false);
                                }
                        });
                        // Showing Alert Message
                        alertDialog.show();
				}
			});
       
        }catch(Exception e)
        {
        	
        }
    
        Log.i("News Detail Loaded ","rendring text and share button");
        
        // Outside the try, so this runs even when the setup above failed.
        LinearLayout linearView = (LinearLayout)findViewById(R.id.linearbar);
        linearView.setBackgroundResource(R.drawable.bar_gradient);
       
    
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     * Gesture detection 
     */

	public  boolean onTouchEvent(MotionEvent ev) {
        return this.gestureDetector.onTouchEvent(ev);
    }
    
    /**
     * Returning true here lets the detector keep tracking the gesture, which it needs in order to
     * report onFling later.
     */
    public boolean onDown(MotionEvent e) {
        Log.i("Gesture Occured ","onDown");
        return true;
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
	{
		Log.i("Gesture Occured ","onFling");
        try {          
        	// e2 minus e1: a positive Y means the finger moved down, and a positive X means it
        	// moved right.
        	float distanceY=e2.getY() - e1.getY();
        	float distanceX=e2.getX()-e1.getX();
        	  
            // Equal distances count as vertical, so an exact diagonal only logs.
            if (Math.abs( distanceY) >= Math.abs( distanceX) )

            {  

                if ( Math.abs(distanceY) > 100 && Math.abs(velocityY) > 100  )              
                {  
                    if ( distanceY > 0 ) {  

                    	Log.i("Swap occurd", "bottom");                     

                    } else
                    {  

                    	Log.i("Swap occurd", "TOP");               

                    }  

                }  

            }else 

            {

                // Distances are raw pixels and velocities are pixels per second. A 150px move to
                // the right at 400 opens the next item, while an 80px move does nothing at any
                // speed.
                if ( Math.abs(distanceX ) > 100 && Math.abs( velocityX) > 100 )

                {  

                    if ( distanceX > 0 ) {  
                        
                    	showNextItem();
                    	Log.i("Swap occurd", "Right");  
                        

                    } else
                    {  
                    	
                    	showPreviousItem();
                    	
                    	Log.i("Swap occurd", "LEFT");
                        

                    }  

                }  

            }  

        } catch ( Exception e ) {  
            // At either end of the list, or when newsItems is null, the swipe methods throw. The
            // exception is only printed here, so the swipe has no effect.
            e.printStackTrace();  
        }  

		
		
		
		// Returns false whichever branch ran.
		return false;
	}

	 public void onLongPress(MotionEvent  e) 
	 {
	    	
	    	Log.i("Gesture Occured ","onLongPress");
			
		}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		Log.i("Gesture Occured ","onScroll");
		return false;
	}

	public void onShowPress(MotionEvent e) {
		Log.i("Gesture Occured ","onShowPress");
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.i("Gesture Occured ","onSingleTapUp");
		return false;
	}
	
	/**
	 * Starts a new activity on top of the current one without finishing it, so back steps through
	 * each story already viewed. Only four story fields and the new index are passed; "mediaurl"
	 * is not.
	 */
	private void showNextItem()
	{
		 Intent intent=new Intent(getApplicationContext(),NewsDetailActivity.class);
       	 HashMap<String,String> item=NewsListActivity.newsItems.get(itemPosition+1);
       	 intent.putExtra("description", item.get("description"));
   	     intent.putExtra("largeImageMediaURL", item.get("largeImageMediaURL"));
         intent.putExtra("pubDate", item.get("pubDate"));
       	 intent.putExtra("title",item.get("title"));
       	 intent.putExtra("Itemposition", itemPosition+1);       	
         startActivity(intent);
        	 
		
	}
	/**
	 * At itemPosition 0 this asks for index -1, which throws; onFling's catch absorbs it.
	 */
	private void showPreviousItem()
	{
		 Intent intent=new Intent(getApplicationContext(),NewsDetailActivity.class);
       	 HashMap<String,String> item=NewsListActivity.newsItems.get(itemPosition-1);
       	 intent.putExtra("description", item.get("description"));
   	     intent.putExtra("largeImageMediaURL", item.get("largeImageMediaURL"));
         intent.putExtra("pubDate", item.get("pubDate"));
       	 intent.putExtra("title",item.get("title"));
       	 intent.putExtra("Itemposition", itemPosition-1);       	
         startActivity(intent);
        	 
		
	}
	
}
