package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to runTertiaryAction and swallows any exception.
 */
class SecondTertiaryActionListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	SecondTertiaryActionListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.runTertiaryAction();
		}
		catch(Exception e){}
	}
}
