/*
 * Acts when the touch that began on the icon ends, wherever the finger lifts.
 */
package com.elrotor.stickerview;

import android.view.MotionEvent;

/** Removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent
{
	@Override
	public void onActionUp(StickerView view, MotionEvent event)
	{
		view.removeCurrentSticker();
	}
}
