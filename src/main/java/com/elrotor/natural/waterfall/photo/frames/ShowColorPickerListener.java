/*
 * Binds a view's click to the colour picker of the SecondActivity given at construction, which the
 * listener holds for as long as it lives.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to showColorPicker and swallows any exception.
 */
class ShowColorPickerListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowColorPickerListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.showColorPicker();
		}
		catch(Exception e){}
	}
}
