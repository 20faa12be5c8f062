/*
 * Click handler that asks ThirdActivity to show its glow dialog, whose choices set the stroke's
 * blur effect.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Opens the glow effects.
 */
class GlowButtonListener implements View.OnClickListener
{
	final ThirdActivity activity;

	GlowButtonListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showGlowDialog();
	}
}
