/*
 * Applies a picked color to the shared static text color and to both the input and display text
 * views; cancelling changes nothing.
 */
package com.elrotor.natural.waterfall.photo.frames;

class ColorPickerListener implements OnColorPickListener
{
	final SecondActivity activity;
	
	ColorPickerListener(SecondActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onCancel(ColorPickerDialog dialog)
	{

	}

	@Override
	public void onColorPicked(ColorPickerDialog dialog, int color) 
	{
		SecondActivity.textColor=color;
		activity.inputText.setTextColor(color);
		activity.displayText.setTextColor(color);
	}
}
