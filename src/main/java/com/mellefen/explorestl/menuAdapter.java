/*
 * Adapter that shows a list of options in a list view, one row per entry, each inflated from the
 * menuoptions layout with the entry's name as the label and its image resource id as the icon. A
 * row view is inflated only when convertView is null; a recycled row has its label and icon
 * overwritten.
 */
package com.mellefen.explorestl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class menuAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<options> listoptions;

	public menuAdapter(final Context context, List<options> listofoptions) {
		this.context = context;
		listoptions = listofoptions;
	}

	public void onClick(final View v) {

}

	public int getCount() {
	return listoptions.size();
}

	public Object getItem(final int position) {
	return listoptions.get(position);
}

	/**
	 * The id is the position itself, so ids follow list order rather than the entries.
	 */
	public long getItemId(final int position) {
	return position;
}

	public View getView(final int position, View convertView,
	ViewGroup parent) {
	final options entry = listoptions.get(position);

	// Inflating with a null parent means the row's root layout parameters from the XML are not
	// applied.
	if (convertView == null) {
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.menuoptions, null);

	}
	
	
		final TextView optionLabel = (TextView) convertView.findViewById(R.id.optionLabel);
		optionLabel.setText(entry.getName());
		
		final ImageView optionIcon = (ImageView) convertView
		.findViewById(R.id.optionIcon);
		optionIcon.setImageResource(entry.getImage());
	
		
		
	
		
		

		return convertView;
	}

}
