/*
 * Opens the URL of one grid entry in whatever app handles the view intent.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GalleryItemClickListener implements View.OnClickListener
{
	final MainGalleryAdapter adapter;
	final int position;
	
	GalleryItemClickListener(MainGalleryAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The position is fixed at construction but looked up in MainActivity.gridItems at click
		// time, so it follows the list's current contents.
		adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.gridItems.get(position).getUrl())));
	}
	
}
