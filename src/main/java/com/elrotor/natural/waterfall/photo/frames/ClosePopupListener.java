/*
 * Hides the popup without finishing the home screen, since dismiss does not run the popup's cancel
 * listener.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Closes MainActivity.popupDialog. Nothing is caught here, so a null dialog throws.
 */
class ClosePopupListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ClosePopupListener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.popupDialog.dismiss();
	}
}
