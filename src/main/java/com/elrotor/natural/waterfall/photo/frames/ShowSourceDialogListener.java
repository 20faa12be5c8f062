/*
 * Binds a view's click to the source dialog of the SecondActivity it was built with, which it
 * holds for as long as it lives.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to showSourceDialog and swallows its exceptions.
 */
class ShowSourceDialogListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowSourceDialogListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.showSourceDialog();
		}
		catch(Exception e){}
	}
}
