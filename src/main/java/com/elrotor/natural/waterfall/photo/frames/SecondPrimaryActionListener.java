package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to runPrimaryAction and swallows its exceptions.
 */
class SecondPrimaryActionListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	SecondPrimaryActionListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.runPrimaryAction();
		}
		catch(Exception e){}
	}
}
