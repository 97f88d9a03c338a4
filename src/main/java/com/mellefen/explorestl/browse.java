package com.mellefen.explorestl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the feed items for the category chosen in mainmenu. A tapped item is published through the
 * static selectedRssItem for the detail screen.
 */
public class  browse extends maingroup{
	ListView rssListView = null;
	ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
	itemAdapter aa = null;
	public static RssItem selectedRssItem = null;
	TextView rssURLTV;
	Button fetchRss;
	DataHelper dh;
	String feedUrl;
	Context context;
	ArrayList<RssItem> newItems;
	private ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.browse);
		context = this;
		// The dialog uses the parent group as its context because this screen runs as a child
		// inside maingroup.
		progressDialog = new ProgressDialog(getParent());
		progressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});
		progressDialog.setMessage("Loading. Please wait...");
		progressDialog.show();
		//gets xml url
		feedUrl = mainmenu.selectedmenuItem.getxml();
		//searchbar
		rssURLTV = (TextView) findViewById(R.id.rssURL);
		rssURLTV.setText("");
		fetchRss = (Button) findViewById(R.id.fetchRss);
		fetchRss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays unclickable until refreshRssList re-enables it after a load
				// completes.
				fetchRss.setClickable(false);
				InputMethodManager inputManager = (InputMethodManager)
				context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, 0);
				// The search text is encoded and appended to the category URL, for example
				// "...&keyword=forest%20park".
				feedUrl = mainmenu.selectedmenuItem.getxml() + "&keyword="+Uri.encode(rssURLTV.getText().toString());
				progressDialog.show();
				// Fetch the RSS feed in the background
				Thread thread = new Thread(){
					@Override
					public void run(){
						try {
							newItems = RssItem.getRssItems(feedUrl);
						} catch (Exception e) {
						}
						// The handler is signalled even if the fetch threw, so the list update
						// always runs on the main thread.
						handler.sendEmptyMessage(0);
					}
				};
				thread.start();
				rssURLTV.setText("");
			}
		});


		rssListView = (ListView) findViewById(R.id.rssListView);
		rssListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int index, long arg3) { 
				// The item is stored before the detail screen starts, because that screen reads it
				// in onCreate.
				selectedRssItem = rssItems.get(index);
				startActivityForResult(new Intent(getBaseContext(), RssItemDisplayer.class), -1);
			}
		});
			// The initial load runs off the main thread. Its result is left in newItems for the
			// handler.
			Thread thread = new Thread(){
				@Override
				public void run(){
					try {
						newItems = RssItem.getRssItems(feedUrl);
					} catch (Exception e) {
					}
					handler.sendEmptyMessage(0);
				}
			};
			thread.start();

	
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			
			try {
				// A new adapter is built for each result with the current favorite titles, so the
				// rows reflect favorites at load time.
				dh = new DataHelper(context);
				aa = new itemAdapter(context, rssItems, dh.favFind());
				dh.close();
				rssListView.setAdapter(aa);
				// This shows the background result from newItems and dismisses the dialog.
				refreshRssList();
				rssItems.clear();
				rssItems.addAll(newItems);
 				aa.notifyDataSetChanged();
				if (rssItems.isEmpty()){
					TextView noresult = (TextView) findViewById(R.id.noresult);
					noresult.setVisibility(View.VISIBLE);

				}
				else{
					findViewById(R.id.noresult).setVisibility(View.GONE);
				}

			} catch (Exception e) {

			}     
		}
	};




	/**
	 * Shows the items of the last background load. It is the only place the dialog is dismissed
	 * and the search button is re-enabled, so if it throws, both stay as they were.
	 */
	private void refreshRssList() {
		try {
			//container for RSS items
			rssItems.clear();
			rssItems.addAll(newItems);
			//add the rss items to the listview via the adapter
			aa.notifyDataSetChanged();
			progressDialog.dismiss();
			fetchRss.setClickable(true);
			if (rssItems.isEmpty()){
				TextView noresult = (TextView) findViewById(R.id.noresult);
				noresult.setVisibility(View.VISIBLE);

			}

		}  	            

		catch (Exception e) {
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Items are kept only in memory; onCreate's load fetches them again after a restore.
		refreshRssList();
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
