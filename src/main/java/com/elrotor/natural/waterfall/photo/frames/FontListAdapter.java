/*
 * Lists SecondActivity's typefaces, one row each, labelled with its number and drawn in that
 * typeface.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A row for each typeface, showing a sample in it.
 */
class FontListAdapter extends ArrayAdapter<Object>
{
	final SecondActivity activity;

	FontListAdapter(SecondActivity activity)
	{
		super(activity, android.R.layout.simple_list_item_1, activity.typefaces.toArray());
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The base row from simple_list_item_1 is a TextView; its default text is replaced by a
		// numbered sample, e.g. position 0 reads Font 1.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText("Font " + (position + 1) + ": Aa Bb Cc");
		row.setTypeface(activity.typefaces.get(position));
		return row;
	}
}
