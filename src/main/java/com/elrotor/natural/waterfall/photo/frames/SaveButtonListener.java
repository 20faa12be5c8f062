/*
 * Click handler that runs ThirdActivity's save and moves on to the ad-then-gallery step only when
 * the save reports success.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;
import android.widget.Toast;

/**
 * Saves the picture, then shows the ad or the gallery; a failed save says so and stays.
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
		if (activity.saveDrawing()) activity.showAdThenGallery();
		else Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
	}
}
