/*
 * Click handler that sets this emboss on the next strokes in one colour and closes the emboss
 * dialog.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.EmbossMaskFilter;
import android.view.View;

/**
 * Emboss lit from the top left.
 */
class InnerEmbossListener implements View.OnClickListener
{
	final ThirdActivity activity;

	InnerEmbossListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// Light direction (1, 1, 1), ambient 0.4, specular 6, blur radius 3.5.
		activity.drawView.setEffect(new EmbossMaskFilter(new float[] {1, 1, 1}, 0.4f, 6, 3.5f), false);
		activity.embossDialog.dismiss();
	}
}
