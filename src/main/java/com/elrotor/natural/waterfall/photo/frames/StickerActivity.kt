/*
 * Lets the user place sticker and alphabet drawables over a photo decoded from a cached temp file,
 * then flattens the composed frame into a JPEG under Pictures/ELROTOR and opens PhotoActivity with
 * its path. onCreate binds the views, sizes the toolbar icons and sets up two three-column grids
 * whose adapters share stickerSelectListener, which adds the picked drawable to stickerview and
 * hides both panels. Clicks are handled by helper listener classes constructed with this activity.
 * saveImage locks the sticker view before drawing, and onResume unlocks it again. A setup
 * failure's message is handed to a crash report task.
 */
package com.elrotor.natural.waterfall.photo.frames

import androidx.appcompat.app.AppCompatActivity
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.elrotor.stickerview.DeleteIconEvent
import com.elrotor.stickerview.FlipIconEvent
import com.elrotor.stickerview.ScaleIconEvent
import com.elrotor.stickerview.StickerView
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import helpers.AdLayoutListener
import helpers.AppConfig
import helpers.AwaitReportCoroutine
import helpers.CrashReportTask
import helpers.AlphabetButtonClickListener
import helpers.PictureClickListener
import helpers.SaveButtonClickListener
import helpers.StickerButtonClickListener
import sticker.StickerDrawable
import sticker.StickerIcon

class StickerActivity : AppCompatActivity() {

    /**
     * Both StickerAdapter and AlphabetAdapter get this listener, so a pick from either grid takes
     * the same path: the resource id is resolved to a drawable, wrapped in a StickerDrawable and
     * added to stickerview. If any step throws, the exception is swallowed and the visibility
     * lines are skipped, so both panels stay as they were.
     */
    val stickerSelectListener =
        StickerSelectListener {
            try {
                stickerview.addSticker(
                    StickerDrawable(
                        ContextCompat.getDrawable(
                            this@StickerActivity,
                            it
                        )
                    )
                )
                // Both panels are hidden after every successful add, whichever grid was open.
                stickerLayout.visibility = View.GONE
                alphabetLayout.visibility = View.GONE
            } catch (e: Exception) {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // e ends up holding the message of the first failure. Even an exception with no message
        // sets it, because a null message becomes the text "null".
        var e: String? = null
        try {
            setContentView(R.layout.activity_sticker)
            adContainerView = findViewById<FrameLayout>(R.id.ad_view_container)
            adBannerView = AdView(this)
            adContainerView.addView(adBannerView)
            adContainerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(AdLayoutListener(this))
            alphabetBtn = findViewById(R.id.alphabetBtn)
            stickerBtn = findViewById(R.id.stickerBtn)
            stickerLayout = findViewById(R.id.sticker_Layout)
            stickerLayout.visibility = View.GONE
            alphabetLayout = findViewById(R.id.alphabet_Layout)
            alphabetLayout.visibility = View.GONE
            stickerview = findViewById(R.id.stickerview)
            saveBtn = findViewById(R.id.saveBtn)
            alphabeticon = findViewById(R.id.alphabeticon)
            stickericon = findViewById(R.id.stickericon)
            saveicon = findViewById(R.id.saveicon)
            photo = findViewById(R.id.photo)
            layoutforsaving = findViewById(R.id.layoutforsaving)
            // Each toolbar icon becomes a square one seventh of the screen width. For example,
            // 1080 px gives 154 px, because integer division drops the remainder.
            val iconSize = AppConfig.screenWidth / 7
            alphabeticon.layoutParams.width = iconSize
            alphabeticon.layoutParams.height = iconSize
            stickericon.layoutParams.width = iconSize
            stickericon.layoutParams.height = iconSize
            saveicon.layoutParams.width = iconSize
            saveicon.layoutParams.height = iconSize
            // If temp2.jpg is missing or cannot be decoded, decodeFile returns null and the
            // ImageView shows nothing.
            val photoPath = cacheDir.getAbsolutePath() + "/temp2.jpg"
            photo.setImageBitmap(BitmapFactory.decodeFile(photoPath))
            stickerRecyclerView = findViewById(R.id.stickerRecyclerview)
            stickerRecyclerView.setLayoutManager(GridLayoutManager(this, 3))
        } catch (e1: Exception) {
            e = e1.message.toString()
        }
        // Adapters and click listeners are attached only when every lookup above succeeded, since
        // they use the lateinit fields bound there.
        if (e == null) {
            try {
                stickerRecyclerView.setAdapter(StickerAdapter(this.stickerSelectListener))
                alphabetRecyclerView = findViewById(R.id.alphabetRecyclerview)
                alphabetRecyclerView.setLayoutManager(GridLayoutManager(this, 3))
                alphabetRecyclerView.setAdapter(AlphabetAdapter(this.stickerSelectListener))
                setupStickerIcons()
                layoutforsaving.setOnClickListener(PictureClickListener(this))
                alphabetBtn.setOnClickListener(AlphabetButtonClickListener(this))
                stickerBtn.setOnClickListener(StickerButtonClickListener(this))
                saveBtn.setOnClickListener(SaveButtonClickListener(this))
            } catch (ee1: Exception) {
                e = ee1.message.toString()
            }
        }
        if (e != null) {
            // Hand the startup failure to the crash reporter
            try {
                // async starts CrashReportTask on GlobalScope's default dispatcher and returns a
                // Deferred. That Deferred is handed to a second coroutine launched on the main
                // thread, so onCreate returns without waiting.
                val deferredResult = GlobalScope.async(
                    block = CrashReportTask(this, "StickerActivity-onCreate()", e)
                )
                GlobalScope.launch(Dispatchers.Main, block = AwaitReportCoroutine(deferredResult))
            } catch (e2: Exception) {

            }
        }
    }

    /**
     * Unlocks the sticker view that saveImage locks, so stickers can be edited again after coming
     * back from PhotoActivity. invalidate redraws from this thread and postInvalidate queues a
     * further redraw.
     */
    override fun onResume() {
        super.onResume()
        stickerview.setLocked(false)
        stickerview.invalidate()
        stickerview.setConstrained(true)
        stickerview.postInvalidate()
    }

    /**
     * Locks the sticker view, draws layoutforsaving into a bitmap of its current pixel size and
     * compresses it as JPEG at quality 100. Any exception ends the save silently, with no
     * broadcast and no PhotoActivity. This includes createBitmap rejecting a zero width or height.
     */
    fun saveImage() {
        try {
            // The view is locked before the frame is drawn. onResume reverses this.
            stickerview.setLocked(true)
            stickerview.invalidate()
            stickerview.setConstrained(true)
            stickerview.postInvalidate()
            val width = layoutforsaving.width
            // The bitmap holds whatever layoutforsaving and its children draw, at the frame's
            // size.
            val picture = Bitmap.createBitmap(width, layoutforsaving.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(picture)
            layoutforsaving.draw(canvas)
            // The file name is the current millisecond count. A reading of 123456789 ms gives
            // 123456789.jpg.
            val timeStamp = System.currentTimeMillis().toString()
            val fname = "$timeStamp.jpg"
            // From API 29 the image goes through MediaStore into Pictures/ELROTOR. Older versions
            // write the file directly into that public directory.
            if (Build.VERSION.SDK_INT >= 29) {
                var path = ""
                if (contentResolver != null) {
                    val contentValues = ContentValues()
                    // These literal keys are the MediaStore columns for display name, MIME type
                    // and the folder relative to shared storage.
                    contentValues.put("_display_name", fname)
                    contentValues.put("mime_type", "image/jpg")
                    contentValues.put(
                        "relative_path",
                        "${Environment.DIRECTORY_PICTURES}/ELROTOR"
                    )
                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                    // If insert returns null, this throws. The outer catch then ends the save
                    // without broadcasting or opening PhotoActivity.
                    // The file-system path is read back from the new row. It is what the scan
                    // broadcast and PhotoActivity receive.
                    path = getPathFromUri(uri!!) as String
                    // use closes the stream even if compress throws. If openOutputStream returns
                    // null, nothing is written, but the broadcast and PhotoActivity still run with
                    // the path read back above.
                    val fos = contentResolver.openOutputStream(uri)
                    if (fos != null) {
                        fos.use {
                            picture.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                it
                            )
                        }
                    }
                }
                sendBroadcast(
                    Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://$path")
                    )
                )
                val intent = Intent(this@StickerActivity, PhotoActivity::class.java)
                intent.putExtra("path", path)
                startActivity(intent)
            } else {
                // Before API 29 the folder is created if missing. If it cannot be created, the
                // FileOutputStream constructor throws and the outer catch ends the save.
                val picturesDir = Environment.getExternalStoragePublicDirectory("${Environment.DIRECTORY_PICTURES}/ELROTOR")
                picturesDir?.mkdirs()
                val fos = FileOutputStream(File(picturesDir, fname))
                // This absolute path is used for both the scan broadcast and the "path" extra.
                val path = (File(picturesDir, fname)).getAbsolutePath()
                fos.use {
                    picture.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        it
                    )
                }
                sendBroadcast(
                    Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://$path")
                    )
                )
                val intent = Intent(this@StickerActivity, PhotoActivity::class.java)
                intent.putExtra("path", path)
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds three control icons, each pairing a drawable with the number given to StickerIcon and
     * an event: 0 with delete, 3 with scale and 1 with flip. It installs them, then leaves the
     * view unlocked and constrained with the same four calls as onResume. Any failure here is
     * swallowed, leaving the view without these icons.
     */
    fun setupStickerIcons() {
        try {
            val deleteIcon = StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0
            )
            deleteIcon.iconEvent = DeleteIconEvent()
            val scaleIcon = StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3
            )
            scaleIcon.iconEvent = ScaleIconEvent()
            val flipIcon = StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1
            )
            flipIcon.iconEvent = FlipIconEvent()
            // Arrays.asList gives a fixed-size list in the order delete, scale, flip.
            stickerview.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon))
            stickerview.setLocked(false)
            stickerview.invalidate()
            stickerview.setConstrained(true)
            stickerview.postInvalidate()
        } catch (e: Exception) {
        }
    }

    lateinit var alphabetBtn: LinearLayout
    lateinit var stickerBtn: LinearLayout
    lateinit var stickerLayout: LinearLayout
    lateinit var alphabetLayout: LinearLayout
    lateinit var saveBtn: LinearLayout
    lateinit var stickericon: ImageView
    lateinit var alphabeticon: ImageView
    lateinit var saveicon: ImageView
    lateinit var photo: ImageView
    lateinit var stickerRecyclerView: RecyclerView
    lateinit var alphabetRecyclerView: RecyclerView
    lateinit var stickerview: StickerView
    lateinit var layoutforsaving: FrameLayout
    lateinit var adBannerView: AdView
    lateinit var adContainerView: FrameLayout

    var ready = false
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Reads the "_data" column from the first row of the query for uri. The cursor is closed in
     * finally on every path. A null cursor makes the !! throw, and an empty result makes
     * moveToFirst return false so getString throws. Both exceptions reach saveImage's catch.
     */
    fun getPathFromUri(uri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf("_data")
            cursor = contentResolver.query(uri, proj, null, null, null)
            val columnIndex = cursor!!.getColumnIndexOrThrow("_data")
            cursor.moveToFirst()
            cursor.getString(columnIndex)
        } finally {
            cursor?.close()
        }
    }

    /**
     * As a fun interface it can be built from the lambda at the top of the class. drawableId is
     * passed straight to ContextCompat.getDrawable as a drawable resource id.
     */
    fun interface StickerSelectListener {
        fun onStickerSelected(drawableId: Int)
    }
}
