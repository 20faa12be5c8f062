/*
 * Opens a new untitled dialog listing text sizes, reusing the font dialog's layout and list view.
 * It is stored in the activity's sizeDialog for the item listener to dismiss.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

class ShowSizeDialogListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	ShowSizeDialogListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.sizeDialog = new Dialog(activity);
			activity.sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.sizeDialog.setContentView(R.layout.fontsdialoglayout);
			activity.sizeDialog.show();
		
			ListView sizelist = activity.sizeDialog.findViewById(R.id.fontslist);
			sizelist.setAdapter(new SizeListAdapter(activity));
			// The item listener receives this object and reaches the activity through it to apply
			// the chosen size.
			sizelist.setOnItemClickListener(new SizeItemClickListener(this));
		}
		catch(Exception e){}
	}
}
