/*
 * Hosts the app's two-tab main screen: the first tab runs TabGroup1Activity and the second runs
 * Pics. When launched with the boolean extra "gps" set to true, it first opens the system location
 * settings screen, then builds the tabs beneath it. The selected tab is painted a lighter grey and
 * the other a darker grey, and a change listener repaints both and records the selected index in
 * selTab. The options menu opens recent with menutype "history" or "fav", or the help screen, and
 * the search key is swallowed on both press and release.
 */
package com.mellefen.explorestl;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

@SuppressWarnings("deprecation")
public class maintabs extends TabActivity  {
		/**
		 * Index of the selected tab, kept in step by the change listener; it starts at 0 because
		 * the first tab added is the one shown first.
		 */
		public int selTab = 0;
		public static TabHost tabHost;
        @Override
        public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.tabs);
           Resources res = getResources(); // Resource object to get Drawables
           TabHost tabHost = getTabHost();  // The activity TabHost
           TabHost.TabSpec spec;  // Reusable TabSpec for each tab
           
           // The extra defaults to false when absent, so a plain launch goes straight to the tabs;
           // startActivity does not block, so onCreate carries on and the tabs are built under the
           // settings screen.
           boolean gpsDisabled = getIntent().getBooleanExtra("gps", false);
           if(gpsDisabled){
        	   Intent isetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        	   startActivity(isetting);
           }
           
           
           
           // Create an Intent to launch an Activity for the tab (to be reused)
         
           spec = tabHost.newTabSpec("tab1")
        		   .setIndicator("Explore STL", res.getDrawable(R.drawable.expicon))
              .setContent(new Intent(this, TabGroup1Activity.class));
           // The order of addTab fixes the child indices: "tab1" becomes child 0 and "tab2" child
           // 1, which the colour and height code below relies on.
           tabHost.addTab(spec);
           
           spec = tabHost.newTabSpec("tab2").setIndicator("Share Pics", res.getDrawable(R.drawable.share))
               .setContent(new Intent(this, Pics.class));
           tabHost.addTab(spec);

           
           
           // Initial colours assume tab 0 is selected: #949194 marks the selected tab and #525452
           // the other one.
           tabHost.getTabWidget().getChildAt(0).setBackgroundColor(
      		     Color.parseColor("#949194")); 
           tabHost.getTabWidget().getChildAt(1).setBackgroundColor(
        		     Color.parseColor("#525452"));
          
           // LayoutParams.height is in raw pixels, so 65 is not scaled by screen density.
           tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 65;
           tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 65;

           tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

      	        public void onTabChanged(String tabId) {
      	        	// Both tabs are reset to the dark colour before the current one is lightened;
      	        	// a tab added later needs its own reset line here or it keeps its old colour.
      	        	tabHost.getTabWidget().getChildAt(0).setBackgroundColor(
      	      		     Color.parseColor("#525452")); 
      	        	tabHost.getTabWidget().getChildAt(1).setBackgroundColor(
      		      		     Color.parseColor("#525452")); 
      	        	tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(
      	      		     Color.parseColor("#949194")); 
      	        	selTab = tabHost.getCurrentTab();
      	        }
      	         });

        }
		
		
		/**
		 * Returning true consumes KEYCODE_SEARCH so the default search handling never sees it;
		 * every other key goes to the superclass.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	switch (keyCode) {
	    		case KeyEvent.KEYCODE_SEARCH: // capture search button presses
	    		    return true;
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
		
		/**
		 * The matching release of the search key is consumed as well, so neither half of the press
		 * reaches the superclass.
		 */
		public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	switch (keyCode) {
	    		
	    		case KeyEvent.KEYCODE_SEARCH: // capture search button presses
	    			return true;
	    	}
	    	return super.onKeyUp(keyCode, event);
	    }
		
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.cvc_menu, menu);
	        return true;
	    }
		
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Each handled item returns true so the superclass does not act on it too; unknown ids
	        // reach the default branch.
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
		 * history and fav open the same recent activity; only the "menutype" value, "history" or
		 * "fav", selects which stored list it loads and which title it shows.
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
