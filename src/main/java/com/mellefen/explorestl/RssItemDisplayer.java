/*
 * Shows the detail screen for the item chosen in browse, read from the static
 * browse.selectedRssItem, so browse must set it before starting this screen. onCreate fills the
 * text views, fetches the item image on a background thread, stores the item in the database as a
 * "history" row, and wires the favorite, website and map buttons. The isFav flag starts from the
 * favorite titles that DataHelper returns, and the star button flips it: it inserts a "fav" row,
 * or deletes by title after a confirmation. The options menu opens recent with "history" or "fav",
 * or opens help.
 */
package com.mellefen.explorestl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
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

public class RssItemDisplayer  extends maingroup {
	TextView txtInfo;
	Drawable drawable;
	StringBuilder sb;
	/**
	 * Whether the current title is stored as a favorite; it decides which branch the star button
	 * takes.
	 */
	boolean isFav = false;
	Context context;
	private DataHelper dh;
	/**
	 * Street address as shown, saved and used for the map. It is set later in onCreate, before any
	 * click can run.
	 */
	String address;
	static final String tag = "Main";
	double lng;
	double lat;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.displayer);
		context = this;
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		final RssItem selectedRssItem = browse.selectedRssItem;
		final ImageButton favbtn =  (ImageButton) findViewById(R.id.favbtn);
		dh = new DataHelper(context);
		// Favorites are matched by title. A match fills the star and sets isFav.
		if (dh.favFind().contains(selectedRssItem.getTitle())){
			isFav = true;
			favbtn.setImageDrawable(getResources().getDrawable(R.drawable.starb));
		}
		// Each use opens a new DataHelper and closes it right after, so no connection is held
		// between clicks.
		dh.close();
		favbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if (isFav){
					new AlertDialog.Builder(context)
					.setMessage("   Delete Favorite?   ")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dh = new DataHelper(context);
							// Deletes by title, then puts back the empty star icon.
							dh.deleteOne(selectedRssItem.getTitle());
							favbtn.setImageDrawable(getResources().getDrawable(R.drawable.favbtn));
							dh.close();
							isFav = false;

						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).show();

				}
				else{
					// Adding needs no confirmation. The address field is already filled, because
					// onCreate has finished before any click.
					favbtn.setImageDrawable(getResources().getDrawable(R.drawable.starb));
					dh = new DataHelper(context);
					dh.insert(selectedRssItem.getTitle(), selectedRssItem.getDescription(), address, selectedRssItem.getcity(),
							selectedRssItem.getemail(), 
							selectedRssItem.getphone(), selectedRssItem.gettoll(), selectedRssItem.gethours(), 
							selectedRssItem.getfreeadmission(), selectedRssItem.getLink(), selectedRssItem.getPublicLink(), selectedRssItem.getGeo(), selectedRssItem.getImage(),
							selectedRssItem.getHandi(), "fav");
					dh.close();
					isFav = true;
				}
			}
		});
		// An image URL equal to the bare site address is skipped. Any other value is downloaded
		// and shown in the icon view; one that is not a URL leaves the placeholder.
		if (!selectedRssItem.getImage().equals("http://www.tourfeed.example")){
			// The download runs on its own thread, and the image is shown on the UI thread once it
			// has arrived.
			new Thread(){
				@Override
				public void run(){
					URL myFileUrl = null;
					try {
						myFileUrl= new URL(selectedRssItem.getImage());
					} catch (MalformedURLException e) {
						e.printStackTrace();
						return;
					}
					try {
						HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						// decodeStream gives null when the data cannot be decoded as an image, and
						// that null then clears the icon view.
						final Bitmap bmImg = BitmapFactory.decodeStream(conn.getInputStream());
						conn.disconnect();
						runOnUiThread(new Runnable(){
							public void run(){
								ImageView imView=(ImageView)findViewById(R.id.icon);
								imView.setImageBitmap(bmImg);
							}
						});
					}
					catch (IOException e) {
						// On a network failure the stack trace is printed and the placeholder
						// stays.
						e.printStackTrace();
					}
				}
			}.start();

		}


		Button mapButton = (Button) findViewById(R.id.showmap);
		TextView titleTV = (TextView) findViewById(R.id.location);
		Button URLTV = (Button) findViewById(R.id.URLR);
		TextView disTV = (TextView) findViewById(R.id.distance);
		TextView cityTV = (TextView) findViewById(R.id.city);
		TextView tollTV = (TextView) findViewById(R.id.tollR);
		TextView addTV = (TextView) findViewById(R.id.address);
		TextView desc = (TextView) findViewById(R.id.description);
		TextView phoneTV = (TextView) findViewById(R.id.phoneR);
		phoneTV.setText(selectedRssItem.getphone());
		disTV.setText(selectedRssItem.getdistance()+"mi");
		cityTV.setText(selectedRssItem.getcity());
		tollTV.setText(selectedRssItem.gettoll());
		desc.setText(selectedRssItem.getDescription());




		// With no second line the address is one line. With lines "A" and "B" it becomes "A\nB".
		if ("".equals(selectedRssItem.getAddress2())){
			address = selectedRssItem.getAddress();
		}
		else{
			address = selectedRssItem.getAddress()+"\n"+selectedRssItem.getAddress2();
		}
		addTV.setText(address);
		// The button shows the public link underlined, but a confirmed click opens getLink
		// instead.
		SpannableString content = new SpannableString(selectedRssItem.getPublicLink());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		URLTV.setText(content);
		URLTV.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				new AlertDialog.Builder(context)
				.setMessage("   View Website?   ")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String url = selectedRssItem.getLink();
						if (!url.startsWith("http://") && !url.startsWith("https://"))
							url = "http://" + url;
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);

					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
			}
		});
		titleTV.setText(selectedRssItem.getTitle());
		// Each opening of the screen adds a history row. Any database exception is swallowed so
		// that the screen still loads.
		try{

			dh = new DataHelper(this);
			dh.insert(selectedRssItem.getTitle(), selectedRssItem.getDescription(), address, selectedRssItem.getcity(),
					selectedRssItem.getemail(), 
					selectedRssItem.getphone(), selectedRssItem.gettoll(), selectedRssItem.gethours(), 
					selectedRssItem.getfreeadmission(), selectedRssItem.getLink(), selectedRssItem.getPublicLink(), selectedRssItem.getGeo(), selectedRssItem.getImage(),
					selectedRssItem.getHandi(), "history");
			dh.close();
		}
		catch(Exception e){
		}
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The start point comes from the splash screen's static location, or without a fix
				// the arch, as in mainmenu. The destination is the street address followed by the
				// city, encoded for the query.
				Location location = SplashScreen.location;
				double lat = location == null ? 38.630193 : location.getLatitude();
				double lon = location == null ? -90.183104 : location.getLongitude();
				Log.d("map", selectedRssItem.getGeo());
				Uri uri = Uri.parse("http://maps.google.com/maps?saddr="+lat+","+lon+"&daddr="+Uri.encode(address+","+selectedRssItem.getcity()));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

		});

	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cvc_menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Menu ids not handled here fall through to the default handling.
		switch (item.getItemId()) {
		case R.id.history:
			history();
			break;        
		case R.id.help:
			help();
			break;
		case R.id.favorites:
			fav();
			break;	
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void history() {
		Intent i=new Intent(this, recent.class);
		i.putExtra("menutype","history");
		startActivity(i);
	}

	private void help() {
		Intent i=new Intent(this, help.class);
		startActivity(i);
	}
	private void fav() {
		Intent i=new Intent(this, recent.class);
		i.putExtra("menutype","fav");
		startActivity(i);
	}
}
