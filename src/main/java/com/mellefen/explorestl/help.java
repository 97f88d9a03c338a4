/*
 * Static help screen. Its back key and back button return to a fresh maintabs, and its options
 * menu opens recent for history or favorites, or opens help again.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class help extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
	
	/**
	 * The back key is handled on key up by calling onBackPressed. Other keys get the default
	 * handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ( ( keyCode == KeyEvent.KEYCODE_BACK )){
			this.onBackPressed();
			return true;
		}
		else{
			return super.onKeyUp(keyCode, event);
		}
	}
	@Override
	public void onBackPressed()
	{
		// A fresh maintabs is started in place of the one below, then this screen finishes so it
		// is not left on the stack.
		startActivity(new Intent(getBaseContext(), maintabs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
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
		switch (item.getItemId()) {
		case R.id.history:
			history();
			break;        
		case R.id.help:
			helps();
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

	/**
	 * Starts another help screen on top of this one.
	 */
	private void helps() {
		Intent i=new Intent(this, help.class);
		startActivity(i);
	}
	private void fav() {
		Intent i=new Intent(this, recent.class);
		i.putExtra("menutype","fav");
		startActivity(i);
	}
}
