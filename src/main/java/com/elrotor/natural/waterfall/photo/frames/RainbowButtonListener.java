/*
 * Click handler that asks ThirdActivity to show its rainbow dialog, whose choice sets the gradient
 * stroke effect.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Opens the rainbow effects.
 */
class RainbowButtonListener implements View.OnClickListener
{
	final ThirdActivity activity;

	RainbowButtonListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showRainbowDialog();
	}
}
