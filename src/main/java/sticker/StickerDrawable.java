/*
 * The drawable's bounds are fixed once at its intrinsic size; from then on only the matrix places,
 * scales and flips it, and corners, center and contains all map through it.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on a StickerView by its matrix.
 */
public class StickerDrawable
{
	public final Drawable drawable;
	public final Matrix matrix = new Matrix();

	public StickerDrawable(Drawable drawable)
	{
		this.drawable = drawable;
		drawable.setBounds(0, 0, getWidth(), getHeight());
	}

	public int getWidth()
	{
		// A drawable with no intrinsic size reports -1; the floor of 1 keeps the bounds non-empty
		// and the scale in addSticker finite.
		return Math.max(drawable.getIntrinsicWidth(), 1);
	}

	public int getHeight()
	{
		return Math.max(drawable.getIntrinsicHeight(), 1);
	}

	public void draw(Canvas canvas)
	{
		canvas.save();
		canvas.concat(matrix);
		drawable.draw(canvas);
		canvas.restore();
	}

	/** The four corners on the view: left-top, right-top, left-bottom, right-bottom. */
	public float[] corners()
	{
		float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
		matrix.mapPoints(points);
		return points;
	}

	/** The centre on the view. */
	public float[] center()
	{
		float[] point = {getWidth() / 2f, getHeight() / 2f};
		matrix.mapPoints(point);
		return point;
	}

	public boolean contains(float x, float y)
	{
		Matrix inverse = new Matrix();
		// A matrix that cannot be inverted, such as one at scale 0, leaves the inverse as
		// identity, so the touch is tested unmapped.
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
	}
}
