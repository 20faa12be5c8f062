/*
 * Opens the link at index 1 of MainActivity.linkItems when the list exists and has at least two
 * entries; otherwise, or if launching fails, the click does nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenItemAtIndex1Listener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenItemAtIndex1Listener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// A size of at least 2 keeps get(1) in range; a one-item list is skipped.
			if(MainActivity.linkItems!=null && MainActivity.linkItems.size()>=2)
			{
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.linkItems.get(1).getUrl())));
			}
		}
		catch (Exception e) {}
	}
}
