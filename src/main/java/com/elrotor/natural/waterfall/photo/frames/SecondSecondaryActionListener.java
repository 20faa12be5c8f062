package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to runSecondaryAction and swallows any exception.
 */
class SecondSecondaryActionListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	SecondSecondaryActionListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.runSecondaryAction();
		}
		catch(Exception e){}
	}
}
