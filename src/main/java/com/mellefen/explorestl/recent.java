/*
 * Lists the stored places of one kind, the history or the favorites, chosen by the "menutype"
 * extra and loaded with DataHelper.selectAll(type). Tapping a row stores that place in the static
 * selectedItem and opens storedDisplay with the same menutype; storedDisplay reads selectedItem,
 * so it must be set before that activity starts. A long press asks before deleting one place by
 * title, and the clear button asks before deleting the whole list of this type. After each
 * deletion the list is reloaded and a new storedAdapter is built with the current favorites from
 * favFind. Back returns to maintabs.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class recent extends Activity {
	private DataHelper dh;
	ListView storedListView;
	ArrayList<stored> places;
	/**
	 * Static so storedDisplay can read the tapped place without it being put in the intent; it
	 * holds the last selection until the next tap or long press overwrites it.
	 */
	public static stored selectedItem = null;
	Context context;
	
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stored);
        
        dh = new DataHelper(this);
        context = this;
        
        // type must be present, because equals is called on it just below; "fav" selects favorites
        // and any other value keeps the history title.
        final String type =  getIntent().getStringExtra("menutype"); 
        ListView list = (ListView) findViewById(R.id.storedListView);
        TextView titleTv = (TextView) findViewById(R.id.TextView01);
        
        ImageButton clear = (ImageButton) findViewById(R.id.clear);
        
        titleTv.setText("Recently Viewed");
        if(type.equals("fav"))
        {
        	titleTv.setText("Favorites");
        }
        // Any exception from selectAll is dropped, leaving places as it was before this call.
        try {
	        places = dh.selectAll(type);
	       
	    
        }catch (Exception e) {}
        // favFind is read before dh is closed; every later database action opens its own
        // DataHelper.
        storedAdapter adapter = new storedAdapter(recent.this, places, dh.favFind());
        dh.close();
        
        list.setAdapter(adapter); 
        
        // The "no result" label is only ever made visible here, never hidden again.
        if(places.isEmpty()){
        	TextView noresulttv = (TextView) findViewById(R.id.noresult);
        	noresulttv.setVisibility(View.VISIBLE);
        }
        
        // Looks up the same storedListView id as list above, so both names refer to one view.
        storedListView = (ListView) findViewById(R.id.storedListView);
	    storedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      public void onItemClick(AdapterView<?> av, View view, int index,
	          long rowId) {
	        // The index matches places because the adapter was built from that same list.
	        recent.selectedItem = places.get(index);
	        Intent i = new Intent(context, storedDisplay.class);
			i.putExtra("menutype", type);
			startActivity(i);
	      }
	    });
	    
	    storedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> av, View v,
					int pos, long id) {
				// Deletion is keyed by title; the list is then reloaded and a fresh adapter bound
				// so the removed row disappears. The press is consumed, so the row's tap does not
				// also open the place.
				selectedItem = places.get(pos);
				new AlertDialog.Builder(context)
				.setMessage("Delete Favorite?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					// A fresh DataHelper is needed because the one from onCreate was already
					// closed.
					dh = new DataHelper(context);
					dh.deleteOne(selectedItem.getTitle());
					try {
				        places = dh.selectAll(type);
				        
				    
				        }catch (Exception e) {}
				        // places is reassigned, so the click listeners, which read the field, see
				        // the reloaded list.
				        storedAdapter adapter = new storedAdapter(context, places, dh.favFind());
				        storedListView.setAdapter(adapter);
				        dh.close();
					}
					})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					}
				}).show();
				return true;
			}
	    });
	    
	    clear.setOnClickListener(new View.OnClickListener() {

	      // deleteList(type) clears only the list of this screen's type, so "Delete All" on
	      // history leaves favorites in place.
	      public void onClick(View view) {

	    	  new AlertDialog.Builder(context)
				.setMessage("   Delete All?   ")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					dh = new DataHelper(context);
					dh.deleteList(type);
					
					// Unlike the other reloads, this selectAll is not wrapped in a try, so an
					// exception here reaches the dialog callback.
					places = dh.selectAll(type);
					
			        
			        storedAdapter adapter = new storedAdapter(context, places, dh.favFind());
			        dh.close();
			        // The new adapter is bound and the label shown only inside the empty check,
			        // which is the expected result after deleting the whole list.
			        if(places.isEmpty()){
			        	TextView noresulttv = (TextView) findViewById(R.id.noresult);
			        	noresulttv.setVisibility(View.VISIBLE);
			        	storedListView.setAdapter(adapter); 
			        }
			        }
					})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					}
				}).show();
	      }});
	    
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
	 * history and fav start a new recent on top of this one; only the "menutype" value differs.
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
    
	  /**
	   * FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing maintabs in the task, and
	   * finish closes this one too, so back leads to the tabs instead of the previous list or
	   * detail screen.
	   */
	  @Override
	    public void onBackPressed() {
		Log.d("pressed", "msg");
	        
			Intent i = new Intent(this, maintabs.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
	    }
	    
}
