/*
 * Builds a fresh untitled dialog listing the fonts on each click. It is stored on the activity so
 * the item listener can dismiss it later.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

class ShowFontDialogListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowFontDialogListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.fontDialog = new Dialog(activity);
			activity.fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.fontDialog.setContentView(R.layout.fontsdialoglayout);
			activity.fontDialog.show();
		
			ListView fontslist = activity.fontDialog.findViewById(R.id.fontslist);
			fontslist.setAdapter(new FontListAdapter(activity));
			// The item listener receives this object and reaches the activity through it to apply
			// the choice.
			fontslist.setOnItemClickListener(new FontItemClickListener(this));
		}
		catch(Exception e){}
	}
}
