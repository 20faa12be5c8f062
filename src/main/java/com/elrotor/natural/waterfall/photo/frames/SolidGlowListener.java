/*
 * Gives ThirdActivity's drawing view a SOLID blur of MyView.BLUR_RADIUS with the rainbow flag off,
 * then closes the glow dialog the choice came from.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * A solid stroke with a glow outside.
 */
class SolidGlowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	SolidGlowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.SOLID), false);
		activity.glowDialog.dismiss();
	}
}
