/*
 * Click handler that asks ThirdActivity to show its emboss dialog, where the emboss listeners set
 * the stroke effect.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.View;

/**
 * Opens the emboss effects.
 */
class EmbossButtonListener implements View.OnClickListener
{
	final ThirdActivity activity;

	EmbossButtonListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showEmbossDialog();
	}
}
