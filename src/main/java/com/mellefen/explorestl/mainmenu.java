/*
 * Category list for the first tab. It builds six options whose feed URLs carry the category and
 * the latitude and longitude. A tap stores the chosen option in the static selectedmenuItem, which
 * browse reads, and asks the parent group to start browse. Back finishes both the parent group and
 * this screen.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class mainmenu extends maingroup {


	ListView menuListView;
	Context context;
	Activity dialoge;
	/**
	 * Set before browse starts, because browse reads its feed URL in onCreate.
	 */
	public static options selectedmenuItem = null;
	@Override
	public void onBackPressed()
	{
		// Assumes the parent is a maingroup. Closing it closes the whole tab.
		maingroup parentActivity = (maingroup) getParent();
		parentActivity.finish();
		finish();
	}


	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.main);

		dialoge = getParent();
		context = this;
		//get location, if it can't be found, set it to the arch for automatic and all categories
		double lat, lng;
		Location location = SplashScreen.location;
		// A null location throws here, and the catch puts in the arch coordinates 38.630193,
		// -90.183104.
		try{
		lat = location.getLatitude();
		lng = location.getLongitude();
		}
		catch (Exception e){
			lat = 38.630193;
			lng = -90.183104;
		}
		ListView list = (ListView) findViewById(R.id.ListViewOptions);
		//menu entries with the feed url of each category
		final List<options> listOfOptions = new ArrayList<options>();

		listOfOptions.add(new options
				("see", 
						"http://www.tourfeed.example/app/xml.asp?cat=see&lat="+lat+"&long="+lng, 
						R.drawable.see));
		listOfOptions.add(new options
				("stay", 
						"http://www.tourfeed.example/app/xml.asp?cat=stay&lat="+lat+"&long="+lng, 
						R.drawable.stay));
		listOfOptions.add(new options
				("eat", 
						"http://www.tourfeed.example/app/xml.asp?cat=eat&lat="+lat+"&long="+lng, 
						R.drawable.eat));
		listOfOptions.add(new options
				("shop", 
						"http://www.tourfeed.example/app/xml.asp?cat=shop&lat="+lat+"&long="+lng, 
						R.drawable.shop));
		listOfOptions.add(new options
				("get around", 
						"http://www.tourfeed.example/app/xml.asp?cat=get%20around&lat="+lat+"&long="+lng, 
						R.drawable.around));
		listOfOptions.add(new options
				("all", 
						"http://www.tourfeed.example/app/xml.asp?cat=all&lat="+lat+"&long="+lng, 
						R.drawable.all));




		menuAdapter adapter = new menuAdapter(this,listOfOptions);
		list.setAdapter(adapter);
		menuListView = (ListView) findViewById(R.id.ListViewOptions);

		menuListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {




			@Override
			public void onItemClick(AdapterView<?> av, View v, int index, long arg3) { 
				selectedmenuItem = listOfOptions.get(index);
				//open activity within a GROUP
				Intent i = new Intent(context, browse.class);
				maingroup parentActivity = (maingroup) getParent();
				// Every category uses the same id "browse". With CLEAR_TOP, the browse child is
				// restarted and reads the new selectedmenuItem.
				parentActivity.startChildActivity("browse", i);
			}
		});


	}
}
