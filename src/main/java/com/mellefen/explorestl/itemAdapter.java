package com.mellefen.explorestl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the places that browse lists: name on top, distance below. A place whose title is among
 * the favorites gets the favorite background. storedAdapter shows recent's places through it.
 */
public class itemAdapter extends BaseAdapter {

	private Context context;
	private List<?> listitems;
	private List<String> favorites;

	public itemAdapter(final Context context, List<?> listofitems, List<String> favorites) {
		this.context = context;
		listitems = listofitems;
		this.favorites = favorites;
	}

	public int getCount() {
	return listitems.size();
}

	public Object getItem(final int position) {
	return listitems.get(position);
}

	public long getItemId(final int position) {
	return position;
}

	public View getView(final int position, View convertView,
	ViewGroup parent) {
	final String[] text = rowText(listitems.get(position));

	if (convertView == null) {
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.row, null);
	}

		((TextView) convertView.findViewById(R.id.toptext)).setText(text[0]);
		((TextView) convertView.findViewById(R.id.bottomtext)).setText(text[1]);
		convertView.findViewById(R.id.rowfull).setBackgroundResource(
				favorites.contains(text[0]) ? R.drawable.listbackf : R.drawable.listback);

		return convertView;
	}

	/**
	 * The name and the second line of a row.
	 */
	protected String[] rowText(Object entry) {
		RssItem item = (RssItem) entry;
		return new String[] { item.getTitle(), item.getdistance() + "mi" };
	}

}
