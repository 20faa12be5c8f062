/*
 * Opens the link at index 5 of MainActivity.linkItems when the list exists and has at least six
 * entries; otherwise, or if launching fails, the click does nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenItemAtIndex5Listener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenItemAtIndex5Listener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// A size of at least 6 keeps get(5) in range; a five-item list is skipped.
			if(MainActivity.linkItems!=null && MainActivity.linkItems.size()>=6)
			{
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.linkItems.get(5).getUrl())));
			}
		}
		catch (Exception e) {}
	}
}
