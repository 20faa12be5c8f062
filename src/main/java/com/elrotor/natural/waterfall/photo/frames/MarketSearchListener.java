package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class MarketSearchListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MarketSearchListener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// With no app to handle the market: URI, startActivity throws
			// ActivityNotFoundException, which is only logged.
			Intent marketIntent= new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=ExampleStudio"));
		    activity.startActivity(marketIntent);
		}
		catch(Exception e)
		{
			Log.i("Harlow",e.getMessage());
		}
	}
}
