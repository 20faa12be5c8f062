/*
 * Opens the link at index 4 of MainActivity.linkItems when the list exists and has at least five
 * entries; otherwise, or if launching fails, the click does nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenItemAtIndex4Listener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenItemAtIndex4Listener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// A size of at least 5 keeps get(4) in range; a four-item list is skipped.
			if(MainActivity.linkItems!=null && MainActivity.linkItems.size()>=5)
			{
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.linkItems.get(4).getUrl())));
			}
		}
		catch (Exception e) {}
	}
}
