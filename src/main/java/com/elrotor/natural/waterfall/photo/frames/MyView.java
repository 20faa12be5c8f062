/*
 * Keeps finished strokes in an offscreen bitmap sized to the view and draws the stroke in progress
 * as a path on top. initDrawing must run before any touch or draw, and the bitmap exists only
 * after the first size change. setEffect changes the one shared paint, so an effect applies to
 * every stroke finished after it.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing layer over the photo: each finger stroke is drawn with the chosen effect and kept
 * until erase.
 */
public class MyView extends View
{
	static final float BLUR_RADIUS = 12;
	/**
	 * Six colours, spread evenly along the gradient since no positions are given.
	 */
	static final int[] RAINBOW = {Color.RED, Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.BLUE, Color.rgb(103, 58, 183)};

	Paint paint;
	private Path path;
	private Bitmap drawing;
	private Canvas drawingCanvas;

	public MyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	void initDrawing()
	{
		path = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.CYAN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(18);
		// Mask filters are drawn in software only.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** The effect of the next strokes: a mask filter, in rainbow colours or in one colour. */
	void setEffect(MaskFilter filter, boolean rainbow)
	{
		paint.setMaskFilter(filter);
		// The gradient runs from the top-left to the bottom-right corner and mirrors beyond it;
		// the size is read now, so a later resize keeps the old span.
		paint.setShader(rainbow ? new LinearGradient(0, 0, getWidth(), getHeight(), RAINBOW, null, Shader.TileMode.MIRROR) : null);
	}

	/** Clears every stroke. */
	void erase()
	{
		drawing.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size makes a new blank bitmap, so finished strokes are lost on resize.
		drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawingCanvas = new Canvas(drawing);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(drawing, 0, 0, null);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				// On lift the path is baked into the bitmap with the current paint and then
				// cleared, so later effect changes leave it as drawn.
				drawingCanvas.drawPath(path, paint);
				path.reset();
				break;
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming.
		return true;
	}
}
