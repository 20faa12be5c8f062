/*
 * Lists SecondActivity's sizes as plain one-line text rows, using the platform's
 * simple_list_item_1 layout.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.widget.ArrayAdapter;

/**
 * A row for each text size, in the order of activity.sizes.
 */
class SizeListAdapter extends ArrayAdapter<String>
{
	SizeListAdapter(SecondActivity activity)
	{
		super(activity, android.R.layout.simple_list_item_1, activity.sizes);
	}
}
