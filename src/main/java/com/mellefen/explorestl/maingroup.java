/*
 * Activity group that keeps an ordered list of child ids, so that screens inside a tab can be
 * stacked and popped. startChildActivity starts a child through the LocalActivityManager and shows
 * its window. finishFromChild drops the top id and restarts the child below it, and finishes the
 * group when one child or none is left. Back and search key downs are consumed, and back on key up
 * calls onBackPressed.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class maingroup  extends ActivityGroup {

	/**
	 * Child ids in start order. The last one is the child on screen.
	 */
	private ArrayList<String> mIdList;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if(mIdList == null) mIdList = new ArrayList<String>();

	}



	/**
	 * When a child activity is closed, we want to display a
	 * new activity view.
	 */

	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size()-1;
		Log.d("finishFromChild", "index is" + index);
		// Example: with ["mainmenu", "browse"] the index is 1, so "browse" is removed and
		// "mainmenu" is shown again. With one entry, the index 0 finishes the group.
		if (index < 1) {
			finish();
		}
		else{
			Log.d("count", "sub" + mIdList.size());
			mIdList.remove(index);
			index--;
			String lastId = mIdList.get(index);
			Log.d("count", "sub" + mIdList.size());
			Intent lastIntent = manager.getActivity(lastId).getIntent();
			Window newWindow = manager.startActivity(lastId,lastIntent);
			setContentView(newWindow.getDecorView());
		}
	}



	public void startChildActivity(String id, Intent intent) {
		Log.d("start", "added" + mIdList.size());
		Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


		// When no window comes back, the group shows browse instead and records "browse" even if
		// that start throws.
		if (window != null) {
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
		else{
			Log.d("null", id+intent.toString());
			try{
				View view = getLocalActivityManager().startActivity("browse", new Intent(getApplicationContext(), browse.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				setContentView(view);
			}
			catch(Exception e){}

			mIdList.add("browse");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and search key downs are consumed, so their handling happens on key up.
		return ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_SEARCH) 
				|| super.onKeyDown(keyCode, event));
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ( ( keyCode == KeyEvent.KEYCODE_BACK )){
			this.onBackPressed();
			return true;
		}
		else if ( ( keyCode == KeyEvent.KEYCODE_SEARCH )){
			return true;
		}
		else{
			return super.onKeyUp(keyCode, event);
		}
	}
}
