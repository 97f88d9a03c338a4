/*
 * Shows the details of the place in recent.selectedItem and records each visit by inserting it
 * into the stored list with type "history". The star button reads favorite status from favFind by
 * title, adds the place with type "fav" at once, and removes it with deleteOne only after
 * confirmation. The map button opens directions in a browser or maps app, the underlined link
 * opens the place's website after confirmation, and the picture is downloaded on a background
 * thread and shown on the UI thread. Every database step opens a new DataHelper and closes it when
 * done. The options menu matches the one in maintabs and recent.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class storedDisplay extends Activity {
	
	static final String tag = "Main";
	StringBuilder sb;
	LocationManager lm;
	TextView txtInfo;
	double lat;
	double lng;
	/**
	 * Filled from selectedItem.getAddress() later in onCreate; the star and map handlers read it
	 * only when clicked, after onCreate has finished.
	 */
	String address;
	String type;
	private DataHelper dh;
	Drawable drawable;
	Context context;
	/**
	 * Mirrors whether the title is in the favorites set; set from favFind at start and flipped by
	 * the star handler after each add or confirmed delete.
	 */
	boolean isFav = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.displayer);
       context = this;
        
        dh = new DataHelper(context);
        //getting the stored place
        final stored selectedItem = recent.selectedItem;
        
        final ImageButton favbtn = (ImageButton) findViewById(R.id.favbtn);
	    // Favorite status is matched by title alone, so two places with the same title share one
	    // star state.
	    if(dh.favFind().contains(selectedItem.getTitle())){
	    	isFav = true;
	    	favbtn.setImageDrawable(getResources().getDrawable(R.drawable.starb));
	    }
        dh.close();
	    
	    favbtn.setOnClickListener(new View.OnClickListener() {

	      public void onClick(View view) {
	    	 Log.d("fav", "is " +isFav);
	    	 
	    	  // Removal waits for confirmation, and isFav stays true if the dialog is cancelled.
	    	  if (isFav) {
	    		  new AlertDialog.Builder(context)
	   			.setMessage("Delete Favorite?")
	   			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   				public void onClick(DialogInterface dialog, int which) {
	   				isFav = false;
	   				dh = new DataHelper(context);
	   				dh.deleteOne(selectedItem.getTitle());
	   				dh.close();
	   				favbtn.setImageDrawable(getResources().getDrawable(R.drawable.favbtn));
	   				}
	   				})
	   			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	   				public void onClick(DialogInterface dialog, int id) {
	   				dialog.cancel();
	   				}
	   			}).show();
	   		}
	   		else {
	    	  // Adding needs no confirmation; the same fifteen-value insert as the history record,
	    	  // but with type "fav" and the address field set in onCreate.
	    	  favbtn.setImageDrawable(getResources().getDrawable(R.drawable.starb));
	    	  dh = new DataHelper(context);
	    	  dh.insert(selectedItem.getTitle(), selectedItem.getDescription(), address, selectedItem.getcity(),
	    			  selectedItem.getemail(), selectedItem.getphone(), selectedItem.gettoll(),
	    			  selectedItem.gethours(), selectedItem.getfreeadmission(), selectedItem.getLink(), selectedItem.getPublicLink(), selectedItem.getGeo(), selectedItem.getImage(), selectedItem.gethandi(),
	    			  "fav");
	    	  isFav = true;
	    	  dh.close();
	   		}
	      }
	    });
	    
        // type must be set by the caller, since equals is called on it below; recent passes its
        // own menutype through.
        type = getIntent().getStringExtra("menutype");
        Log.d("type", type);
        if(type.equals("fav"))
        {
        	// The star is hidden on the favorites screen but keeps its space.
        	favbtn.setVisibility(View.INVISIBLE);
        }
        
        Button mapButton = (Button) findViewById(R.id.showmap);
        mapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
            	// Directions start from SplashScreen.location, or without a fix the arch as in
            	// mainmenu, and end at the street address plus city, encoded for the query, rather
            	// than at the stored geocode.
            	Location location = SplashScreen.location;
            	double lat = location == null ? 38.630193 : location.getLatitude();
    			double lon = location == null ? -90.183104 : location.getLongitude();
            	Log.d("map", selectedItem.getGeo());
            	// Uri.encode escapes the spaces and commas in the address and city, so they stay
            	// inside the daddr value instead of splitting the query.
            	Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" +lat+","+lon +"&daddr=" + Uri.encode(address + "," + selectedItem.getcity()));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        
        
        // The views are looked up first, then filled in below in no fixed order; each id must
        // exist in the displayer layout.
        TextView titleTv = (TextView) findViewById(R.id.location);
        TextView urlTv = (TextView) findViewById(R.id.URLR);
        TextView distTv = (TextView) findViewById(R.id.distance);
     
        TextView cityTv = (TextView) findViewById(R.id.city);
       
        TextView phoneTv = (TextView) findViewById(R.id.phoneR);
        
        TextView tollTv = (TextView) findViewById(R.id.tollR);
        
        TextView addrTv = (TextView) findViewById(R.id.address);
        TextView desc = (TextView) findViewById(R.id.description);
       
        cityTv.setText(selectedItem.getcity());
        phoneTv.setText(selectedItem.getphone());
        tollTv.setText(selectedItem.gettoll());
        desc.setText(selectedItem.getDescription());
            
        // Keeps the first four characters of the raw double and adds "mi" again, so it truncates
        // rather than rounds: "9.69684...mi" becomes "9.69mi". A shorter value such as "0.0mi"
        // and the one-space fallback pass through as is.
        if(selectedItem.getdistance().length()>6){
        	distTv.setText(selectedItem.getdistance().substring(0, 4) + "mi");
        }else
        	distTv.setText(selectedItem.getdistance());
        
        // Assigned here, after the star and map listeners are attached; they only read it when
        // clicked.
        address = selectedItem.getAddress();
        addrTv.setText(address);
        
        // a bare site address means the item has no picture of its own; the picture is fetched on
        // its own thread and shown on the UI thread, and one that is not a URL is skipped
        if(!selectedItem.getImage().equals("http://www.tourism-office.example")){
        	new Thread() {
        		@Override
        		public void run() {
        			URL myFileUrl =null;
        			try {
        				// A stored image value that is not a valid URL ends the thread with no
        				// picture shown.
        				myFileUrl= new URL(selectedItem.getImage());
        			} catch (MalformedURLException e) {
        				e.printStackTrace();
        				return;
        			}
        			try {
        				HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
        				conn.setDoInput(true);
        				conn.connect();

        				// BitmapFactory.decodeStream returns null for data it cannot decode, and
        				// that null is then passed to the ImageView.
        				final Bitmap bmImg = BitmapFactory.decodeStream(conn.getInputStream());
        				conn.disconnect();

        				// Views may only be changed on the UI thread, so the decoded bitmap is
        				// handed over with runOnUiThread.
        				runOnUiThread(new Runnable() {
        					public void run() {
        						ImageView imView = (ImageView)findViewById(R.id.icon);
        						imView.setImageBitmap(bmImg);
        					}
        				});

        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}
        	}.start();
        }
        
        
         // The underlined text is the public link, but the browser opens getLink(), which is a
         // separate field.
         SpannableString content = new SpannableString(selectedItem.getPublicLink());
         content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
         urlTv.setText(content);
       
        
         urlTv.setOnClickListener(new View.OnClickListener() {
 	        @Override
 	        public void onClick(View arg0) {

 	        	new AlertDialog.Builder(context)
 				.setMessage("   View Website?   ")
 				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 					String url = selectedItem.getLink();
 					if (!url.startsWith("http://") && !url.startsWith("https://"))
 					   url = "http://"+url;
 					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 		 	        startActivity(browserIntent);
 					}
 					})
 				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int id) {
 					dialog.cancel();
 					}
 				}).show();
 	        }});
        
   
        titleTv.setText(selectedItem.getTitle());
        
      
             
        
        
        // Runs on every onCreate, including a re-creation after a rotation, and any failure is
        // dropped so the screen still shows; whether repeated visits add rows is up to
        // DataHelper.insert.
        try{
	        dh = new DataHelper(this);
		    dh.insert(selectedItem.getTitle(), selectedItem.getDescription(), address, selectedItem.getcity(),
		    			  selectedItem.getemail(), selectedItem.getphone(), selectedItem.gettoll(),
		    			  selectedItem.gethours(), selectedItem.getfreeadmission(), selectedItem.getLink()
		    			  , selectedItem.getPublicLink(),
		    			  selectedItem.getGeo(), selectedItem.getImage(), selectedItem.gethandi(), "history");
		    dh.close();
        }
        catch(Exception e){
        }
	    
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cvc_menu, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.favorites:
            // Start favorites
        	fav();
            return true;
        case R.id.history:
            // Start history
        	history();
        	return true;
        case R.id.help:
            help();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * history and fav both open recent on top of this screen; only the "menutype" value differs.
     */
    private void history(){
		Intent i = new Intent(this, recent.class);
		i.putExtra("menutype", "history");
		startActivity(i);
	}
	
	private void help(){
		Intent i = new Intent(this, help.class);
		startActivity(i);
	}
	
	private void fav(){
		Intent i = new Intent(this, recent.class);
		i.putExtra("menutype", "fav");
		startActivity(i);
	}
    
}
