/*
 * Each icon is a square for drawing and a circle for touch, both centred on a corner point that
 * the caller maps and both sized from the drawable's intrinsic width.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.elrotor.stickerview.StickerIconEvent;

/**
 * An icon drawn at one corner of the selected sticker; a touch on it runs its event.
 */
public class StickerIcon
{
	public final Drawable drawable;
	/** The corner: 0 left top, 1 right top, 2 left bottom, 3 right bottom. */
	public final int position;
	public StickerIconEvent iconEvent;

	public StickerIcon(Drawable drawable, int position)
	{
		this.drawable = drawable;
		this.position = position;
	}

	public float radius()
	{
		// A 48-wide drawable gives 24; a drawable under 24 wide, or one with no intrinsic width,
		// gives 12.
		return Math.max(drawable.getIntrinsicWidth(), 24) / 2f;
	}

	/** Draws the icon centred on the corner (x, y). */
	public void draw(Canvas canvas, float x, float y)
	{
		// Truncated: radius 13.5 draws a 26-pixel square, while touch still uses 13.5.
		int r = (int) radius();
		drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
		drawable.draw(canvas);
	}

	/** Whether the touch falls on the icon drawn at the corner (x, y). */
	public boolean contains(float touchX, float touchY, float x, float y)
	{
		return Math.hypot(touchX - x, touchY - y) <= radius();
	}
}
