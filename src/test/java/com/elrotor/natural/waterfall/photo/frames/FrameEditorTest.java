/*
 * Drives the photo editor flow under Robolectric with native graphics: a photo reaches the editor
 * from the camera or the gallery, goes through CropActivity, is tuned by sliders, sits under a
 * frame and is flattened for StickerActivity. Each test seeds the app's cache folder with
 * solid-colour images, then reads pixels back from views or from the files the activities write
 * there. Activity results are relayed by hand: the intent an activity started is taken from its
 * shadow and fed back with receiveResult, so each step runs only when the test passes it on.
 */
package com.elrotor.natural.waterfall.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest
{
	/**
	 * The application cache folder, shared by the app and the tests; editortemp.png, temp.jpg and
	 * temp2.jpg all live here and persist between the steps of a test.
	 */
	File cache = RuntimeEnvironment.getApplication().getCacheDir();

	/**
	 * Writes a 200 by 100 image of one colour as lossless PNG, so exact colours survive for
	 * assertEquals, and closes the stream, so each call needs a fresh stream.
	 */
	static void write(OutputStream out, int color) throws Exception
	{
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static void tap(RecyclerView list, int position)
	{
		// Lets the RecyclerView lay out its rows first; otherwise findViewHolderForAdapterPosition
		// can return null and the click throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	/**
	 * Takes x,y pairs and makes one pointer per pair, with ids 0, 1, ... in order: (100, 100, 140,
	 * 100) gives pointer 0 at (100, 100) and pointer 1 at (140, 100). The integer division drops
	 * an odd trailing value.
	 */
	static MotionEvent touch(int action, float... xy)
	{
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i];
			points[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static int pixel(ImageView view)
	{
		// Samples (10, 10) of the shown bitmap, and throws ClassCastException if the view holds
		// anything other than a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
	}

	PhotoEditorActivity editor(int color) throws Exception
	{
		// The file is written before the activity is built, so setup opens with a photo of this
		// colour already showing.
		write(new FileOutputStream(new File(cache, "editortemp.png")), color);
		return Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
	}

	CropActivity cropFrom(Activity editor)
	{
		// A peek leaves the intent queued, so a later getNextStartedActivityForResult on the
		// editor still returns this crop request, and the camera test uses it to answer the crop.
		Intent intent = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
	}

	@Test
	public void cameraPhotoIsCroppedAndStandsInTheEditor() throws Exception
	{
		TextEditorTest.freshStorageFolders();
		PhotoEditorActivity editor = editor(Color.BLACK);
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(editor.getContentResolver().openOutputStream(output), Color.RED);
		// The capture output URI resolves to temp.jpg in the cache, because the 200-wide image
		// written through it is read back from that path.
		assertEquals(200, BitmapFactory.decodeFile(cache + "/temp.jpg").getWidth());
		shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);

		CropActivity crop = cropFrom(editor);
		crop.findViewById(R.id.doneBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// This takes the crop request that cropFrom left queued. Answering it makes the editor
		// load the crop output, which is 320 wide and red at its centre (160, 160).
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(320, editor.photoBitmap.getWidth());
		assertEquals(Color.RED, editor.photoBitmap.getPixel(160, 160));
	}

	@Test
	public void galleryPickIsCopiedForTheCrop() throws Exception
	{
		PhotoEditorActivity editor = editor(Color.BLACK);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.galleryBtn).performClick();
		assertFalse(chooser.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = new File(cache, "picked.png");
		write(new FileOutputStream(picked), Color.GREEN);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The picked image is copied into temp.jpg, the same file the camera path fills, so
		// CropActivity always reads from one place.
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(cache + "/temp.jpg").getPixel(5, 5));
		cropFrom(editor);
	}

	@Test
	public void cropShapesMaskTheSquareAndThePhotoPansAndZooms() throws Exception
	{
		write(new FileOutputStream(new File(cache, "temp.jpg")), Color.BLUE);
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		crop.photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		crop.photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
		float[] values = new float[9];
		crop.photo.getImageMatrix().getValues(values);
		// A drag of (+30, +20) shows up as exactly that translation, so the photo starts
		// untranslated and moves one pixel for each pixel the finger travels.
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

		crop.findViewById(R.id.doneBtn).performClick();
		Bitmap square = BitmapFactory.decodeFile(cache + "/editortemp.png");
		assertEquals(Color.BLUE, square.getPixel(30, 30));
		// Shape 0 masks the square: its corner (10, 10) becomes fully transparent while the centre
		// keeps the photo's colour.
		tap(crop.shapeRecyclerView, 0);
		crop.findViewById(R.id.doneBtn).performClick();
		Bitmap circle = BitmapFactory.decodeFile(cache + "/editortemp.png");
		assertEquals(0, Color.alpha(circle.getPixel(10, 10)));
		assertEquals(Color.BLUE, circle.getPixel(160, 160));
	}

	@Test
	public void slidersFollowTheFormula() throws Exception
	{
		PhotoEditorActivity editor = editor(Color.rgb(100, 50, 200));
		editor.saturationSeekbar.setProgress(20);
		editor.brightSeekbar.setProgress(40);
		// Saturation 20 leaves colours as they are, and brightness 40 adds 40 to each channel, so
		// (100, 50, 200) becomes (140, 90, 240).
		assertEquals(Color.rgb(140, 90, 240), pixel(editor.photo));
		editor.contrastSeekbar.setProgress(50);
		// Contrast 50 doubles the original channels before brightness adds its 40: 100·2+40 = 240,
		// 50·2+40 = 140, and 200·2+40 = 440, clamped to 255.
		assertEquals(Color.rgb(240, 140, 255), pixel(editor.photo));
		editor.saturationSeekbar.setProgress(0);
		int grey = pixel(editor.photo);
		assertEquals(Color.red(grey), Color.blue(grey), 1);
		assertEquals(Color.red(grey), Color.green(grey), 1);
	}

	@Test
	public void framesBarSetsTheFrameAndThePhotoPansAndZoomsUnderIt() throws Exception
	{
		PhotoEditorActivity editor = editor(Color.WHITE);
		ShadowDialog.getLatestDialog().dismiss();
		editor.findViewById(R.id.bgBtn).performClick();
		assertEquals(View.VISIBLE, editor.bgLayout.getVisibility());
		// Row 2 of the frame bar sets its frame as bg's background at once.
		tap(editor.bgRecyclerView, 2);
		assertEquals(Color.rgb(0x1E, 0x88, 0xE5), ((BitmapDrawable) editor.bg.getBackground()).getBitmap().getPixel(5, 5));

		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 90));
		// Any drag on the frame hides the frame bar.
		assertEquals(View.GONE, editor.bgLayout.getVisibility());
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 90));
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 goes down 40 px to the right of the first. The next move spreads the two
		// to 80 px apart, so the scale becomes 80/40 = 2.
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
		float[] values = new float[9];
		editor.photo.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
		// The zoom pivots on the fingers' midpoint, x = 120, which is the same before and after
		// the move. The earlier drag left an x translation of 30, and 2·30 + (1 − 2)·120 = −60.
		assertEquals(30 * 2 - 120f, values[Matrix.MTRANS_X], 0.01f);
		// One finger lifts: the zoom stays and the other pans on.
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 80, 100, 160, 100));
		// The event lifted index 0, so the finger left is the one at 160. Moving it to 161 pans by
		// one pixel, from −60 to −59.
		editor.bg.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 161, 100));
		editor.photo.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
		assertEquals(30 * 2 - 119f, values[Matrix.MTRANS_X], 0.01f);
	}

	@Test
	public void adjustWaitsForAPhotoAndEachNewPhotoShowsAdjusted() throws Exception
	{
		new File(cache, "editortemp.png").delete();
		ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
		PhotoEditorActivity editor = controller.get();
		ShadowDialog.getLatestDialog().dismiss();
		editor.findViewById(R.id.brightBtn).performClick();
		assertEquals(View.GONE, editor.brightnessLayout.getVisibility());
		for (int grey : new int[] {100, 60})
		{
			write(new FileOutputStream(new File(cache, "editortemp.png")), Color.rgb(grey, grey, grey));
			// Sends the editor's own result launcher to CropActivity, so each pass loads the photo
			// just written.
			editor.getExtraLauncher().launch(new Intent(editor, CropActivity.class));
			shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			// Each new photo shows 15 brighter than it was written, 100 as 115 and 60 as 75,
			// within 1. The current slider settings are therefore applied on every load, not only
			// when a slider moves.
			assertEquals(grey + 15, Color.red(pixel(editor.photo)), 1);
		}
		editor.findViewById(R.id.brightBtn).performClick();
		// Adjust opens only once a photo is present; before the loop, with no photo, the same
		// button left the layout hidden.
		assertEquals(View.VISIBLE, editor.brightnessLayout.getVisibility());
		// The cache is cleared and the screen turns: the moved slider comes back with no photo.
		editor.brightSeekbar.setProgress(40);
		new File(cache, "editortemp.png").delete();
		assertEquals(40, controller.recreate().get().brightSeekbar.getProgress());
	}

	@Test
	public void nextFlattensPhotoAndFrameForTheStickers() throws Exception
	{
		PhotoEditorActivity editor = editor(Color.WHITE);
		// Starts from the default sliders, so settings made earlier on this activity don't reach
		// the flattened image.
		editor.resetSeekBars();
		editor.saturationSeekbar.setProgress(20);
		// Saturation 20 and brightness 0 keep the white photo white, so colour near the edge can
		// only come from the frame.
		editor.brightSeekbar.setProgress(0);
		editor.findViewById(R.id.nextBtn).performClick();
		Bitmap flat = BitmapFactory.decodeFile(cache + "/temp2.jpg");
		assertEquals(editor.layoutSaving.getWidth(), flat.getWidth());
		int frame = flat.getPixel(3, flat.getHeight() / 2);
		// JPEG shifts colours a little, so the frame pixel is matched within 8 on red and blue.
		assertTrue(Integer.toHexString(frame), Math.abs(Color.red(frame) - 0x8D) < 8 && Math.abs(Color.blue(frame) - 0x63) < 8);
		// ORing with 0x030303 sets each channel's two low bits, so values from 252 to 255 all read
		// as 255 and small JPEG loss on white still passes.
		assertEquals(Color.WHITE, flat.getPixel(60, 60) | 0x030303);
		assertEquals(StickerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}
}
