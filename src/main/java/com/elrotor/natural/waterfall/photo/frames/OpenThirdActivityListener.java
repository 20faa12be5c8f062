package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class OpenThirdActivityListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	OpenThirdActivityListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.editorFrame.setDrawingCacheEnabled(true);
		// A copy of the drawing cache, which the view redraws or recycles, is handed to
		// ThirdActivity, which finishes when it is null.
		SharedData.editedBitmap=Bitmap.createBitmap(activity.editorFrame.getDrawingCache());		
		Intent myIntent = new Intent(activity,ThirdActivity.class);
		activity.startActivity(myIntent);
	}
}
