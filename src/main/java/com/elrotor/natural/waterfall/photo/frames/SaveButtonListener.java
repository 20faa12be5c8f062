package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Saves the picture, then shows the ad or the gallery.
 */
class SaveButtonListener implements View.OnClickListener
{
	final ThirdActivity activity;

	SaveButtonListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.saveDrawing();
		activity.showAdThenGallery();
	}
}
