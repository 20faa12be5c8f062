/*
 * Click handler that sets this emboss on the next strokes in one colour and closes the emboss
 * dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.EmbossMaskFilter;
import android.view.View;

/**
 * Emboss lit from the bottom right, wider and softer.
 */
class OuterEmbossListener implements View.OnClickListener
{
	final ThirdActivity activity;

	OuterEmbossListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// Light direction (-1, -1, 1), ambient 0.2, specular 12, blur radius 6.
		activity.drawView.setEffect(new EmbossMaskFilter(new float[] {-1, -1, 1}, 0.2f, 12, 6), false);
		activity.embossDialog.dismiss();
	}
}
