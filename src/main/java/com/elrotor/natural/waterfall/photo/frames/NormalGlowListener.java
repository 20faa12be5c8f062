/*
 * Click handler that gives the next strokes a blur on both sides in one colour, then closes the
 * glow dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * Glow blurred inside and out.
 */
class NormalGlowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	NormalGlowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL), false);
		activity.glowDialog.dismiss();
	}
}
