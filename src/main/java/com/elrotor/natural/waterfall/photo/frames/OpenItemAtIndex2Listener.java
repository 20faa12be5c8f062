/*
 * Opens the link at index 2 of MainActivity.linkItems when the list exists and has at least three
 * entries; otherwise, or if launching fails, the click does nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenItemAtIndex2Listener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenItemAtIndex2Listener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// A size of at least 3 keeps get(2) in range; a two-item list is skipped.
			if(MainActivity.linkItems!=null && MainActivity.linkItems.size()>=3)
			{
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.linkItems.get(2).getUrl())));
			}
		}
		catch (Exception e) {}
	}
}
