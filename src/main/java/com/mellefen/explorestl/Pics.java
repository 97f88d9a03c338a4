package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take or pick a photo, shows it, then shares it by email or with any app that
 * accepts an image.
 */
public class Pics extends Activity {

	/**
	 * Request codes that onActivityResult switches on.
	 */
	static final int take_photo = 1, choose_photo = 2;
	/**
	 * Set by the last successful camera or gallery result and sent as EXTRA_STREAM by both share
	 * buttons.
	 */
	Uri photoURI;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.share);
		
		Button choose = (Button) findViewById(R.id.choose);

		choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, choose_photo);

			}
		});
		Button take = (Button) findViewById(R.id.take);
		take.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(pictureIntent, take_photo);

			}
		});
		Button email = (Button) findViewById(R.id.emailus);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				  Intent emailIntent = new Intent(Intent.ACTION_SEND);
				  String[] aEmailList = { "photos@tourism.example" };

				   emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList); 
				   emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My St. Louis Photo");
				   emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				   emailIntent.setType("plain/text");
				   startActivity(Intent.createChooser(emailIntent, "Share your pic with:"));
			}
		});
		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				   Intent emailIntent = new Intent(Intent.ACTION_SEND);

				   emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				   emailIntent.setType("image/jpeg");
				   startActivity(Intent.createChooser(emailIntent, "Share your pic with:"));
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Bitmap gallerypic;
		switch (requestCode) {
		case take_photo:
			// A cancel leaves the previous photo and photoURI in place.
			if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_OK) {
				try {
					Bundle extras = intent.getExtras();
					// The preview comes from the "data" extra bitmap, not from photoURI. Any
					// exception here leaves the view and photoURI unchanged.
					Bitmap camPic = (Bitmap) extras.get("data");					
					// A camera that returns no URI is given none to send, so its photo is saved
					// to the gallery for both share buttons.
					photoURI = intent.getData() != null ? intent.getData() : Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), camPic, "My St. Louis Photo", null));
					

					sharePic(camPic);

				} catch (Exception e) {

				}
			}
			break;
		case choose_photo:
			if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_OK) {
				photoURI = intent.getData();
				try {
					// Loads the image through the content resolver, scaled down by whole steps to
					// about the screen's width so that a full-size photo fits in memory. On failure
					// the stack trace is printed and the buttons keep their current visibility.
					BitmapFactory.Options size = new BitmapFactory.Options();
					size.inJustDecodeBounds = true;
					InputStream in = getContentResolver().openInputStream(photoURI);
					BitmapFactory.decodeStream(in, null, size);
					in.close();
					size.inSampleSize = Math.max(1, size.outWidth / getResources().getDisplayMetrics().widthPixels);
					size.inJustDecodeBounds = false;
					in = getContentResolver().openInputStream(photoURI);
					gallerypic = BitmapFactory.decodeStream(in, null, size);
					in.close();

					sharePic(gallerypic);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	/**
	 * The share and email buttons are made visible here, once an image has been shown.
	 */
	private void sharePic(Bitmap gallerypic) {
		ImageView image = (ImageView) findViewById(R.id.shareImage);				
		image.setImageBitmap(gallerypic);			
		image.setMaxHeight(40);
		Button share = (Button) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);

		Button email = (Button) findViewById(R.id.emailus);
		email.setVisibility(View.VISIBLE);	
	}

}
