/*
 * Opens the feedback screen from the main activity; any failure to start it is swallowed and
 * nothing is shown.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.view.View;

class FeedbackListener implements View.OnClickListener
{
	final MainActivity activity;
	
	FeedbackListener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			Intent i = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(i);
		}
		catch(Exception e){}
	}
}
