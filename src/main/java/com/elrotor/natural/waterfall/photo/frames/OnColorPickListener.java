/*
 * Callbacks that ColorPickerDialog calls just before it dismisses itself.
 */
package com.elrotor.natural.waterfall.photo.frames;

/**
 * What the colour picker reports.
 */
interface OnColorPickListener
{
	void onCancel(ColorPickerDialog dialog);

	void onColorPicked(ColorPickerDialog dialog, int color);
}
