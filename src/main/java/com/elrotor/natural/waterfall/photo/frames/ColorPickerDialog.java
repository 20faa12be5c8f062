/*
 * Builds a title-less dialog in code: a four-column grid of coloured squares above a cancel
 * button, reporting to an OnColorPickListener. Each square's click listener captures its own
 * colour, and every choice calls the listener before dismissing.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches and a cancel button. A swatch reports its colour, cancel reports
 * the cancel; either closes the dialog.
 */
class ColorPickerDialog extends Dialog
{
	/**
	 * Twelve colours fill three rows of four; adding one more starts a new row.
	 */
	static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY, Color.rgb(121, 85, 72), Color.rgb(233, 30, 99)};

	ColorPickerDialog(Context context, final OnColorPickListener listener)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// Grey behind the swatches, so that white, black and grey all show.
		content.setBackgroundColor(Color.LTGRAY);
		// Sizes are given in dp and turned into pixels with the screen density, e.g. at density 2
		// a square is 96 pixels with 12-pixel margins.
		float dp = context.getResources().getDisplayMetrics().density;
		int margin = (int) (6 * dp);
		GridLayout swatches = new GridLayout(context);
		swatches.setColumnCount(4);
		for (final int color : COLORS)
		{
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = params.height = (int) (48 * dp);
			params.setMargins(margin, margin, margin, margin);
			swatch.setLayoutParams(params);
			swatch.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Called before dismiss, so the listener gets the dialog while it is still
					// showing.
					listener.onColorPicked(ColorPickerDialog.this, color);
					dismiss();
				}
			});
			swatches.addView(swatch);
		}
		content.addView(swatches);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only this button reaches onCancel; a back press cancels the Dialog itself, which
				// does not call the listener.
				listener.onCancel(ColorPickerDialog.this);
				dismiss();
			}
		});
		content.addView(cancel);
		setContentView(content);
	}
}
