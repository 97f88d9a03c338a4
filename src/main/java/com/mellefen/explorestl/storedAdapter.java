package com.mellefen.explorestl;

import android.content.Context;

import java.util.List;

/**
 * Rows of the places that recent lists: name on top, address below, favorites marked as in
 * itemAdapter.
 */
public class storedAdapter extends itemAdapter {

	public storedAdapter(final Context context, List<stored> listofitems, List<String> favorites) {
		super(context, listofitems, favorites);
	}

	@Override
	protected String[] rowText(Object entry) {
		stored place = (stored) entry;
		return new String[] { place.getTitle(), place.getAddress() };
	}

}
