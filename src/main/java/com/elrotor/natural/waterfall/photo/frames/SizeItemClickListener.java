/*
 * Applies the size picked in the size dialog to both text views and closes the dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;
import android.widget.AdapterView;

class SizeItemClickListener implements AdapterView.OnItemClickListener
{
	final ShowSizeDialogListener owner;
	
	SizeItemClickListener(ShowSizeDialogListener owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		owner.activity.sizeIndex=position;
			
		// Each entry of sizes is a numeric string; "24" becomes 24f, which TextView treats as
		// scaled pixels.
		owner.activity.inputText.setTextSize(Float.parseFloat(owner.activity.sizes[owner.activity.sizeIndex]));
		owner.activity.displayText.setTextSize(Float.parseFloat(owner.activity.sizes[owner.activity.sizeIndex]));
			
		owner.activity.sizeDialog.dismiss();
	}
}
