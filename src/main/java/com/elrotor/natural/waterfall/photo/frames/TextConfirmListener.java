/*
 * Copies the typed text, trimmed of surrounding spaces, into the activity's text and the display
 * view, then closes the text dialog; "  Hi " becomes "Hi".
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

class TextConfirmListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	TextConfirmListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.text=activity.inputText.getText().toString().trim();
			activity.displayText.setText(activity.text);
			activity.textDialog.dismiss();
		}
		catch(Exception e){}
	}
}
