/*
 * Forwards a click to the activity's options dialog, silently ignoring any exception it throws.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

class ShowOptionsDialogListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowOptionsDialogListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.showOptionsDialog();
		}
		catch(Exception e){}
	}
}
