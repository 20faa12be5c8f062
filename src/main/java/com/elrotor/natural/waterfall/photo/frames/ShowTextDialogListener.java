/*
 * Binds a view's click to the text dialog of the SecondActivity passed in; the clicked view itself
 * is not used.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Forwards the click to showTextDialog and swallows any exception.
 */
class ShowTextDialogListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowTextDialogListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.showTextDialog();
		}
		catch(Exception e){}
	}
}
