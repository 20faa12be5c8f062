/*
 * Sets the same SOLID blur as the plain glow choice, but with the setEffect flag true for rainbow
 * colours, and then closes the rainbow dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * Rainbow colours, solid with a glow outside.
 */
class SolidRainbowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	SolidRainbowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.SOLID), true);
		activity.rainbowDialog.dismiss();
	}
}
