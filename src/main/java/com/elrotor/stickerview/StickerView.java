/*
 * Keeps stickers in drawing order, later ones on top, plus one selected sticker that the icon
 * events act on. Each gesture is settled at ACTION_DOWN: the selected sticker's icons are tested
 * first, then the stickers from the top down, and the chosen sticker's matrix is saved. Every move
 * rebuilds the matrix from that saved copy, so steps never add up.
 */
package com.elrotor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerDrawable;
import sticker.StickerIcon;

/**
 * Draws its stickers over what lies under it. A touch selects the topmost sticker under the finger
 * and moves it; the selected one shows the icons, and a touch on an icon runs its event. Locked,
 * it takes no touch and draws no icons. Constrained, a sticker's centre stays inside the view.
 */
public class StickerView extends View
{
	/**
	 * Later entries are drawn over earlier ones and are hit-tested first.
	 */
	final List<StickerDrawable> stickers = new ArrayList<StickerDrawable>();
	private List<StickerIcon> icons = new ArrayList<StickerIcon>();
	StickerDrawable current;
	/**
	 * While set, moves go to its event instead of dragging the sticker.
	 */
	private StickerIcon activeIcon;
	private boolean locked;
	private boolean constrained;
	/**
	 * The selected sticker's matrix at touch down, which with downX and downY is the base of every
	 * move.
	 */
	private final Matrix downMatrix = new Matrix();
	private float downX, downY;

	public StickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Adds the sticker in the middle, a third of the view wide, and selects it. */
	public void addSticker(StickerDrawable sticker)
	{
		// Needs a laid-out view, because width 0 gives scale 0; a 900-wide view and a 300-wide
		// sticker give 900 / 3 / 300 = 1.
		float scale = getWidth() / 3f / sticker.getWidth();
		sticker.matrix.setScale(scale, scale);
		sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
		stickers.add(sticker);
		current = sticker;
		invalidate();
	}

	public void setIcons(List<StickerIcon> icons)
	{
		this.icons = icons;
		invalidate();
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public void setConstrained(boolean constrained)
	{
		this.constrained = constrained;
	}

	public void removeCurrentSticker()
	{
		stickers.remove(current);
		current = null;
		invalidate();
	}

	public void flipCurrentSticker()
	{
		if (current != null)
		{
			// preScale flips in the sticker's own space about its middle, so it mirrors in place
			// and keeps its position.
			current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
			invalidate();
		}
	}

	/** Scales the selected sticker about its centre as the finger moves from it since the touch began. */
	public void zoomCurrentSticker(MotionEvent event)
	{
		if (current == null) return;
		current.matrix.set(downMatrix);
		float[] center = current.center();
		// Centre (500, 500), down at (600, 500), finger at (700, 500): scale 200 / 100 = 2.
		float downDistance = (float) Math.hypot(downX - center[0], downY - center[1]);
		// A touch starting within a pixel of the centre would divide by nearly zero, so the size
		// stays as it was.
		if (downDistance < 1) return;
		float scale = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]) / downDistance;
		current.matrix.postScale(scale, scale, center[0], center[1]);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (locked) return false;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				activeIcon = null;
				if (current != null)
				{
					// Only the icons of the sticker selected before this touch are tested, and
					// they beat any sticker beneath; where icons overlap, the last in the list
					// wins.
					float[] corners = current.corners();
					for (StickerIcon icon : icons)
					{
						if (icon.contains(downX, downY, corners[icon.position * 2], corners[icon.position * 2 + 1])) activeIcon = icon;
					}
				}
				if (activeIcon == null)
				{
					current = null;
					for (int i = stickers.size() - 1; i >= 0 && current == null; i--)
					{
						if (stickers.get(i).contains(downX, downY)) current = stickers.get(i);
					}
				}
				invalidate();
				// A touch on empty space is refused; the invalidate above has already dropped the
				// icons.
				if (current == null) return false;
				downMatrix.set(current.matrix);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (activeIcon != null)
				{
					if (activeIcon.iconEvent != null) activeIcon.iconEvent.onActionMove(this, event);
				}
				else if (current != null)
				{
					current.matrix.set(downMatrix);
					current.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
					if (constrained)
					{
						float[] center = current.center();
						// Clamps the centre into the view: a centre at x -40 is pushed right by
						// 40.
						current.matrix.postTranslate(Math.min(Math.max(center[0], 0), getWidth()) - center[0],
								Math.min(Math.max(center[1], 0), getHeight()) - center[1]);
					}
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (activeIcon != null && activeIcon.iconEvent != null) activeIcon.iconEvent.onActionUp(this, event);
				activeIcon = null;
				return true;
			default:
				return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (StickerDrawable sticker : stickers)
		{
			sticker.draw(canvas);
		}
		if (current != null && !locked)
		{
			float[] corners = current.corners();
			for (StickerIcon icon : icons)
			{
				icon.draw(canvas, corners[icon.position * 2], corners[icon.position * 2 + 1]);
			}
		}
	}
}
