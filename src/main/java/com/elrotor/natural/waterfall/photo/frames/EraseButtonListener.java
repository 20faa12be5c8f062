/*
 * Click handler that wipes the strokes stored in the drawing layer through MyView.erase.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Clears every stroke.
 */
class EraseButtonListener implements View.OnClickListener
{
	final ThirdActivity activity;

	EraseButtonListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawView.erase();
	}
}
