/*
 * Applies the font chosen in the font dialog to both text views and closes the dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener
{
	final ShowFontDialogListener owner;
	
	FontItemClickListener(ShowFontDialogListener owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Stored even when out of range. With four typefaces loaded, position 4 is saved but the
		// check below skips applying it.
		owner.activity.fontIndex=position;
				
		if(owner.activity.typefaces!=null && owner.activity.typefaces.size()>owner.activity.fontIndex)
		{
			owner.activity.inputText.setTypeface(owner.activity.typefaces.get(owner.activity.fontIndex));
			owner.activity.displayText.setTypeface(owner.activity.typefaces.get(owner.activity.fontIndex));
		}
		owner.activity.fontDialog.dismiss();
	}
}
