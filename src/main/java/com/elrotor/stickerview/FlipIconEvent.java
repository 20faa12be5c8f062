/*
 * Flips once per touch, on lift; the moves before it are ignored.
 */
package com.elrotor.stickerview;

import android.view.MotionEvent;

/** Mirrors the selected sticker left to right. */
public class FlipIconEvent implements StickerIconEvent
{
	@Override
	public void onActionUp(StickerView view, MotionEvent event)
	{
		view.flipCurrentSticker();
	}
}
