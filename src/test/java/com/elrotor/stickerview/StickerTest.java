/*
 * Drives StickerActivity under Robolectric with native graphics. Before each test it writes a 320
 * by 320 white JPEG named temp2.jpg into the app cache and builds the activity. The tests then
 * open panels, pick list items and feed synthetic touches to the sticker view, checking its
 * sticker list, its current selection and the corners of the selected sticker. The save test also
 * registers MediaProviderStandIn as the "media" authority and opens the saved file in
 * PhotoActivity.
 */
package com.elrotor.stickerview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.natural.waterfall.photo.frames.PhotoActivity;
import com.elrotor.natural.waterfall.photo.frames.R;
import com.elrotor.natural.waterfall.photo.frames.StickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.MediaProviderStandIn;
import sticker.StickerDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest
{
	StickerActivity activity;
	StickerView view;

	@Before
	public void start() throws Exception
	{
		// The all-white photo lets the save test tell sticker pixels from photo pixels 60 px left
		// of the sticker centre.
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp2.jpg"));
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
		view = activity.stickerview;
	}

	/**
	 * Lets 50 ms of main-looper time pass before the item click, so posted work such as the list's
	 * layout runs; findViewHolderForAdapterPosition gives null for a position that is not yet
	 * bound.
	 */
	void pick(View button, RecyclerView list, int position)
	{
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	/**
	 * Places the event at at plus (dx, dy), with zero times and no meta state, and returns whether
	 * the view consumed it.
	 */
	boolean touch(int action, float[] at, float dx, float dy)
	{
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + dx, at[1] + dy, 0));
	}

	void tap(float[] at)
	{
		touch(MotionEvent.ACTION_DOWN, at, 0, 0);
		touch(MotionEvent.ACTION_UP, at, 0, 0);
	}

	@Test
	public void panelsAddStickersWhoseIconsMoveFlipScaleAndDelete()
	{
		// Picking a sticker closes its panel, while the two letter picks leave three stickers with
		// the last letter current.
		pick(activity.findViewById(R.id.stickerBtn), activity.stickerRecyclerView, 0);
		assertEquals(View.GONE, activity.stickerLayout.getVisibility());
		pick(activity.findViewById(R.id.alphabetBtn), activity.alphabetRecyclerView, 1);
		pick(activity.findViewById(R.id.alphabetBtn), activity.alphabetRecyclerView, 2);
		assertEquals(3, view.stickers.size());
		StickerDrawable letter = view.current;

		float[] center = letter.center();
		touch(MotionEvent.ACTION_DOWN, center, 0, 0);
		touch(MotionEvent.ACTION_MOVE, center, 40, 30);
		touch(MotionEvent.ACTION_UP, center, 40, 30);
		assertEquals(center[0] + 40, letter.center()[0], 0.5f);
		assertEquals(center[1] + 30, letter.center()[1], 0.5f);

		// corners() is read as x,y pairs; tapping the pair at 2 and 3 flips the letter, so that
		// corner then sits where corner 0 was.
		float[] corners = letter.corners();
		tap(new float[] {corners[2], corners[3]});
		assertEquals(corners[0], letter.corners()[2], 0.5f);

		// Dragging the pair at 6 and 7 outward by its own offset from the centre doubles that
		// distance, which should double the width: a 100 px letter becomes 200 px.
		float width = letter.corners()[2] - letter.corners()[0];
		float[] scaleCorner = {letter.corners()[6], letter.corners()[7]};
		float[] middle = letter.center();
		touch(MotionEvent.ACTION_DOWN, scaleCorner, 0, 0);
		touch(MotionEvent.ACTION_MOVE, scaleCorner, scaleCorner[0] - middle[0], scaleCorner[1] - middle[1]);
		assertEquals(2 * width, letter.corners()[2] - letter.corners()[0], 0.5f);

		// Two flips restore the first orientation, and the stray UP comes after them; a tap on the
		// pair at 0 and 1 then deletes the letter and clears current.
		tap(new float[] {letter.corners()[2], letter.corners()[3]});
		tap(new float[] {letter.corners()[2], letter.corners()[3]});
		touch(MotionEvent.ACTION_UP, scaleCorner, 0, 0);
		corners = letter.corners();
		tap(new float[] {corners[0], corners[1]});
		assertEquals(2, view.stickers.size());
		assertFalse(view.stickers.contains(letter));
		assertNull(view.current);
	}

	@Test
	public void lockedTakesNoTouchAndATapBesideTheStickersClosesThePanels()
	{
		// A locked view refuses the DOWN and ignores the following MOVE, so the centre stays put.
		pick(activity.findViewById(R.id.stickerBtn), activity.stickerRecyclerView, 1);
		float[] center = view.current.center();
		view.setLocked(true);
		assertFalse(touch(MotionEvent.ACTION_DOWN, center, 0, 0));
		touch(MotionEvent.ACTION_MOVE, center, 40, 0);
		assertEquals(center[0], view.current.center()[0], 0.01f);
		view.setLocked(false);

		// With the letter panel open, a DOWN at (5, 5), away from the sticker, is not consumed;
		// clicking layoutforsaving then closes the panel and clears the selection.
		activity.findViewById(R.id.alphabetBtn).performClick();
		assertFalse(touch(MotionEvent.ACTION_DOWN, new float[] {5, 5}, 0, 0));
		activity.layoutforsaving.performClick();
		assertEquals(View.GONE, activity.alphabetLayout.getVisibility());
		assertNull(view.current);
	}

	@Test
	public void saveWritesTheJpegThroughMediaStoreAndPhotoActivityShowsIt()
	{
		Robolectric.buildContentProvider(MediaProviderStandIn.class).create("media");
		pick(activity.findViewById(R.id.stickerBtn), activity.stickerRecyclerView, 1);
		float[] center = view.current.center();
		activity.findViewById(R.id.saveBtn).performClick();
		// The save starts PhotoActivity with the file's path as the "path" extra, and the file
		// must sit in Pictures/ELROTOR on external storage.
		Intent shown = shadowOf(activity).getNextStartedActivity();
		String path = shown.getStringExtra("path");
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures/ELROTOR");
		assertEquals(pictures.getPath(), new File(path).getParent());
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The centre must be strongly red (red above 220, green below 100). OR-ing with 0x070707
		// sets each channel's three low bits, so JPEG noise such as 0xFFFAF9FC still equals white.
		int sticker = saved.getPixel((int) center[0], (int) center[1]);
		assertTrue(Integer.toHexString(sticker), Color.red(sticker) > 220 && Color.green(sticker) < 100);
		assertEquals(Color.WHITE, saved.getPixel((int) center[0] - 60, (int) center[1]) | 0x070707);
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shown).setup().get();
		assertNotNull(((ImageView) photo.findViewById(R.id.photo)).getDrawable());
	}
}
