/*
 * Opens the link at index 3 of MainActivity.linkItems when the list exists and has at least four
 * entries; otherwise, or if launching fails, the click does nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenItemAtIndex3Listener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenItemAtIndex3Listener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// A size of at least 4 keeps get(3) in range; a three-item list is skipped.
			if(MainActivity.linkItems!=null && MainActivity.linkItems.size()>=4)
			{
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.linkItems.get(3).getUrl())));
			}
		}
		catch (Exception e) {}
	}
}
