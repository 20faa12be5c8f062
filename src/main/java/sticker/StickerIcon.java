package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.elrotor.stickerview.StickerIconEvent;

/**
 * An icon drawn at one corner of the selected sticker; a touch on it runs its event.
 */
public class StickerIcon
{
	public static final int LEFT_TOP = 0;
	public static final int RIGHT_TOP = 1;
	public static final int LEFT_BOTTOM = 2;
	public static final int RIGHT_BOTTOM = 3;

	public final Drawable drawable;
	/** The corner, from LEFT_TOP to RIGHT_BOTTOM. */
	public final int position;
	public StickerIconEvent iconEvent;

	public StickerIcon(Drawable drawable, int position)
	{
		this.drawable = drawable;
		this.position = position;
	}

	public float radius()
	{
		return Math.max(drawable.getIntrinsicWidth(), 24) / 2f;
	}

	/** Draws the icon centred on the corner (x, y). */
	public void draw(Canvas canvas, float x, float y)
	{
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
