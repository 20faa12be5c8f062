/*
 * Click handler that gives the next strokes an outer-only blur in one colour, at the shared
 * BLUR_RADIUS, and closes the glow dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * Glow outside the stroke only.
 */
class OuterGlowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	OuterGlowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.OUTER), false);
		activity.glowDialog.dismiss();
	}
}
