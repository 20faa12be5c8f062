/*
 * Both methods default to no-ops, so an event overrides only the phase it needs: each move, or the
 * lift.
 */
package com.elrotor.stickerview;

import android.view.MotionEvent;

/**
 * What a sticker icon does with the touch that began on it; each event takes the steps it needs.
 */
public interface StickerIconEvent
{
	default void onActionMove(StickerView view, MotionEvent event) {}

	default void onActionUp(StickerView view, MotionEvent event) {}
}
