/*
 * Keeps references to the icon and name views of one inflated gallery row, together with the
 * owning main activity.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.widget.ImageView;
import android.widget.TextView;

public class GalleryItemHolder 
{
	final MainActivity activity;

	public GalleryItemHolder(MainActivity activity)
	{
		this.activity=activity;
	}
	
	ImageView icon;
	TextView nameView;
}
