/*
 * Each move rescales from the matrix saved at touch down, so steps never compound; lifting does
 * nothing.
 */
package com.elrotor.stickerview;

import android.view.MotionEvent;

/** Dragging the icon scales the selected sticker about its centre. */
public class ScaleIconEvent implements StickerIconEvent
{
	@Override
	public void onActionMove(StickerView view, MotionEvent event)
	{
		view.zoomCurrentSticker(event);
	}
}
