/*
 * Click handler that gives the next strokes an inner blur in one colour and closes the glow
 * dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * Glow inside the stroke.
 */
class InnerGlowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	InnerGlowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// The shared BLUR_RADIUS keeps the three glow styles the same width.
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.INNER), false);
		activity.glowDialog.dismiss();
	}
}
