/*
 * Click handler that gives the next strokes a normal blur with MyView's rainbow gradient, then
 * closes the rainbow dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.BlurMaskFilter;
import android.view.View;

/**
 * Rainbow colours, blurred inside and out.
 */
class NormalRainbowListener implements View.OnClickListener
{
	final ThirdActivity activity;

	NormalRainbowListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// true turns on the gradient shader.
		activity.drawView.setEffect(new BlurMaskFilter(MyView.BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL), true);
		activity.rainbowDialog.dismiss();
	}
}
