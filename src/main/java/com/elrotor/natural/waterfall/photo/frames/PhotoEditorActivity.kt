/*
 * Lets the user pick a photo from the camera or gallery, adjust its brightness, contrast and
 * saturation, set it against a chosen background frame, and save the result before opening
 * StickerActivity. onCreate binds the views, loads the cached editortemp.png into photoBitmap,
 * wires the tool buttons and the three sliders, then opens the photo-source dialog and applies the
 * default slider values. Every slider change runs showAdjustedPhoto, which passes photoBitmap
 * through applyColorAdjust and then applySaturation to build a new bitmap for photo. FrameAdapter
 * and ImageTouchListener reach the editor's views through the EditorCallbacks object. Most steps
 * swallow their own exceptions, so a failure leaves the screen as it was rather than closing it.
 */
package com.elrotor.natural.waterfall.photo.frames

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import camera.CameraResultCallback
import gallery.GalleryResultCallback
import helpers.AppConfig
import helpers.AwaitReportCoroutine
import helpers.BgButtonClickListener
import helpers.BrightButtonClickListener
import helpers.CrashReportTask
import helpers.ExtraResultCallback
import helpers.FrameCategoryResultCallback
import helpers.AdLayoutListener
import helpers.NextButtonClickListener
import helpers.PhotoButtonClickListener
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoEditorActivity : AppCompatActivity() {

    lateinit var photoBtn: LinearLayout
    lateinit var photoicon: ImageView
    lateinit var photo: ImageView
    lateinit var brightBtn: LinearLayout
    lateinit var brighticon: ImageView
    lateinit var brightnessLayout: LinearLayout
    lateinit var brightSeekbar: SeekBar
    lateinit var contrastSeekbar: SeekBar
    lateinit var saturationSeekbar: SeekBar
    lateinit var nextBtn: LinearLayout
    lateinit var nexticon: ImageView
    lateinit var bgBtn: LinearLayout
    lateinit var bgicon: ImageView
    lateinit var bg: ImageView
    lateinit var bgLayout: LinearLayout
    lateinit var bgRecyclerView: RecyclerView
    lateinit var layoutSaving: FrameLayout
    lateinit var imageTouchListener: ImageTouchListener
    /**
     * Set only after editortemp.png decodes and is shown. showAdjustedPhoto checks this first,
     * because reading the lateinit photoBitmap before it is assigned would throw.
     */
    var imageLoaded: Boolean = false
    /**
     * The unadjusted source. Every slider change starts again from this bitmap, so adjustments
     * never compound.
     */
    lateinit var photoBitmap: Bitmap
    /**
     * Built once in onCreate from loadingdialoglayout; creating the dialog does not show it.
     */
    lateinit var downLoadingDialog: AlertDialog
    lateinit var adView: AdView
    lateinit var adContainerView: FrameLayout

    /**
     * The launchers are registered as property initializers, so registration happens while the
     * activity is being constructed, before it is started, as the Activity Result API requires.
     * Each launcher routes its result to the callback object given here.
     */
    val frameCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FrameCategoryResultCallback(this)
    )

    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GalleryResultCallback(this)
    )

    /**
     * Receives the result of the capture intent built in showPhotoChooser. That intent directs the
     * full-size image into cacheDir/temp.jpg.
     */
    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CameraResultCallback(this)
    )

    val extraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ExtraResultCallback(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole setup runs inside one try. If any step throws, the views after it stay
        // unassigned and the error is only reported, so the screen can come up partly wired.
        try {
            setContentView(R.layout.activity_photoeditor)

            adContainerView = findViewById(R.id.ad_view_container)
            adView = AdView(this)
            adContainerView.addView(adView)

            adContainerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(AdLayoutListener(this))

            photoBtn = findViewById(R.id.photoBtn)
            bgBtn = findViewById(R.id.bgBtn)
            brightBtn = findViewById(R.id.brightBtn)
            nextBtn = findViewById(R.id.nextBtn)
            photoicon = findViewById(R.id.photoicon)
            bgicon = findViewById(R.id.bgicon)
            brighticon = findViewById(R.id.brighticon)
            nexticon = findViewById(R.id.nexticon)
            photo = findViewById(R.id.photo)
            bg = findViewById(R.id.bg)
            brightSeekbar = findViewById(R.id.brightseekbar)
            contrastSeekbar = findViewById(R.id.contrastseekbar)
            saturationSeekbar = findViewById(R.id.saturationseekbar)
            bgLayout = findViewById(R.id.bg_Layout)
            brightnessLayout = findViewById(R.id.brightness_Layout)
            bgRecyclerView = findViewById(R.id.bgRecyclerview)
            layoutSaving = findViewById(R.id.layoutforsaving)

            // A horizontal strip of frames. FrameAdapter and ImageTouchListener are given
            // editorCallbacks to act on this screen.
            bgRecyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            bgRecyclerView.adapter = FrameAdapter(editorCallbacks)
            imageTouchListener = ImageTouchListener(this, editorCallbacks)

            try {
                // If editortemp.png is missing or cannot be decoded, the exception is swallowed,
                // photoBitmap stays unassigned and imageLoaded false, so the sliders draw nothing.
                photoBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/editortemp.png")
                photo.setImageBitmap(photoBitmap)
                imageLoaded = true
            } catch (_: Exception) {
            }

            // Both matrices are assigned on the ImageTouchListener class itself, not on an
            // instance. They are replaced with new identity matrices here, before the listener is
            // attached to bg.
            ImageTouchListener.savedMatrix = Matrix()
            ImageTouchListener.matrix = Matrix()
            bg.setOnTouchListener(imageTouchListener)

            // Both tool panels start hidden, and applyMatrix hides them again on every matrix
            // change.
            bgLayout.visibility = View.GONE
            brightnessLayout.visibility = View.GONE

            // Icons are square, with sides one seventh of the screen height; for example, a 1400
            // px tall screen gives 200 px sides.
            val iconSideLength: Int = (AppConfig.screenHeight / 7).toInt()

            photoicon.getLayoutParams().width = iconSideLength
            photoicon.getLayoutParams().height = iconSideLength

            bgicon.getLayoutParams().width = iconSideLength
            bgicon.getLayoutParams().height = iconSideLength

            brighticon.getLayoutParams().width = iconSideLength
            brighticon.getLayoutParams().height = iconSideLength

            nexticon.getLayoutParams().width = iconSideLength
            nexticon.getLayoutParams().height = iconSideLength

            // This is the frame shown until setBackgroundFrame replaces it.
            bg.setBackgroundResource(R.drawable.bg_01)

            photoBtn.setOnClickListener(PhotoButtonClickListener(this))
            bgBtn.setOnClickListener(BgButtonClickListener(this))
            brightBtn.setOnClickListener(BrightButtonClickListener(this))
            nextBtn.setOnClickListener(NextButtonClickListener(this))

            // Brightness is passed as a raw channel offset, so 0 to 150 adds that amount to each
            // of red, green and blue before clamping at 255.
            brightSeekbar.max = 150
            brightSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    showAdjustedPhoto()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Contrast is progress / 25, so 0 to 100 maps to a channel scale of 0 to 4; a value of
            // 25 gives 1.0, which leaves the photo unchanged.
            contrastSeekbar.max = 100
            contrastSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    showAdjustedPhoto()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Saturation is progress / 20, so 0 to 100 maps to a range from 0 (grey) to 5, and 20
            // gives 1.0.
            saturationSeekbar.max = 100
            saturationSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    showAdjustedPhoto()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            val builder = AlertDialog.Builder(this)
            builder.setView(layoutInflater.inflate(R.layout.loadingdialoglayout, null))

            downLoadingDialog = builder.create()

            // The listeners are attached before resetSeekBars runs. Then, when setProgress changes
            // a value, onProgressChanged redraws the photo with the defaults.
            showPhotoChooser()
            resetSeekBars()
        } catch (e: Exception) {
            // e.message can be null, and toString() then yields the text "null" rather than
            // failing.
            val errorMessage: String = e.message.toString()
            try {
                // The message, tagged with this method's name, goes to CrashReportTask in
                // GlobalScope.async, and the resulting Deferred is handed to AwaitReportCoroutine
                // on the main dispatcher. GlobalScope ties neither coroutine to this activity's
                // lifecycle, and any failure here is ignored.
                val logResult = GlobalScope.async(
                    block = CrashReportTask(this, "PhotoEditorActivity-OnCreate", errorMessage)
                )
                GlobalScope.launch(Dispatchers.Main, block = AwaitReportCoroutine(logResult))
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Builds and shows a fresh dialog on each call, offering the camera or the gallery as the
     * photo source. Each source button starts its launcher and closes the dialog only if the
     * launch did not throw.
     */
    fun showPhotoChooser() {
        try {
            val dialog = Dialog(this, android.R.style.Theme_Dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_photo_layout)
            dialog.setCanceledOnTouchOutside(true)

            dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)

            val dialogCloseIcon = dialog.findViewById<ImageView>(R.id.dialog_close)
            val cameraIcon = dialog.findViewById<ImageView>(R.id.cameraicon)
            val galleryIcon = dialog.findViewById<ImageView>(R.id.galleryicon)
            val cameraButton = dialog.findViewById<LinearLayout>(R.id.cameraBtn)
            val galleryButton = dialog.findViewById<LinearLayout>(R.id.galleryBtn)

            val screenHeight: Int = AppConfig.screenHeight

            // Sizes use integer division of the screen height: 1400 px gives a 93 px close icon
            // and 200 px source icons.
            val closeIconDimension: Int = screenHeight / 15
            dialogCloseIcon.getLayoutParams().width = closeIconDimension
            dialogCloseIcon.getLayoutParams().height = closeIconDimension

            val photoIconDimension: Int = screenHeight / 7
            cameraIcon.getLayoutParams().width = photoIconDimension
            cameraIcon.getLayoutParams().height = photoIconDimension
            galleryIcon.getLayoutParams().width = photoIconDimension
            galleryIcon.getLayoutParams().height = photoIconDimension

            dialogCloseIcon.setOnClickListener(DismissDialogListener(dialog))

            cameraButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    try {
                        val photoFile = File(cacheDir.absolutePath + "/temp.jpg")
                        if (!photoFile.exists()) photoFile.createNewFile()
                        val photoUri: Uri =
                            FileProvider.getUriForFile(
                                this@PhotoEditorActivity,
                                getString(R.string.file_provider_authorities),
                                photoFile
                            )
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        cameraLauncher.launch(cameraIntent)
                        dialog.dismiss()
                    } catch (_: ActivityNotFoundException) {
                        Toast.makeText(this@PhotoEditorActivity, R.string.no_camera, Toast.LENGTH_SHORT).show()
                    } catch (_: Exception) {
                    }
                }
            })

            galleryButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    try {
                        val galleryIntent = Intent(Intent.ACTION_PICK)
                        galleryIntent.setType("image/*")
                        galleryIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        galleryLauncher.launch(galleryIntent)
                        dialog.dismiss()
                    } catch (_: Exception) {
                    }
                }
            })

            // This later call overrides the earlier setCanceledOnTouchOutside(true), so tapping
            // outside does not close the dialog. The close icon or a successful launch closes it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            // The dialog spans the full width, with its height fitted to its content.
            dialog.getWindow()?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.show()
        } catch (_: Exception) {
        }
    }


    /**
     * Draws sourceBitmap through a saturation color matrix onto a new bitmap of the same size and
     * config. A value of 0 gives greyscale, 1 the original colors, and values above 1 stronger
     * colors. Any failure, including a null source, returns null, and photo then shows no image.
     */
    fun applySaturation(sourceBitmap: Bitmap?, saturation: Float): Bitmap? {
        var saturatedBitmap: Bitmap? = null
        try {
            saturatedBitmap = Bitmap.createBitmap(
                sourceBitmap!!.getWidth(),
                sourceBitmap.getHeight(),
                sourceBitmap.getConfig()
            )
            val canvas = Canvas(saturatedBitmap)
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(saturation)
            paint.setColorFilter(ColorMatrixColorFilter(colorMatrix))
            canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
        } catch (_: Exception) {
        }
        return saturatedBitmap
    }

    fun saveAndGoToSticker() {
        try {
            // Captures layoutSaving as currently drawn, at its current pixel size. Before layout
            // its width or height is 0, so createBitmap throws and nothing is saved or opened.
            val outputBitmap =
                Bitmap.createBitmap(layoutSaving.width, layoutSaving.height, Bitmap.Config.ARGB_8888)
            layoutSaving.draw(Canvas(outputBitmap))

            // Overwrites cacheDir/temp2.jpg on each call at JPEG quality 90. JPEG stores no alpha,
            // so transparency is not kept.
            val outputFile = File(cacheDir.absolutePath + "/temp2.jpg")
            FileOutputStream(outputFile).use {
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }

            // StickerActivity starts only after the file is written and closed, so an exception
            // while saving means it is not opened.
            startActivity(Intent(this, StickerActivity::class.java))
        } catch (_: Exception) {
        }
    }

    /** Shows photoBitmap with the three sliders' current adjustment, once there is a photo. */
    fun showAdjustedPhoto() {
        // Each call builds a new bitmap from the untouched photoBitmap. At the defaults from
        // resetSeekBars this means contrast 25/25 = 1.0, brightness +15 and saturation 15/20 =
        // 0.75.
        if (!imageLoaded) return
        photo.setImageBitmap(
            applyColorAdjust(
                this,
                photoBitmap,
                contrastSeekbar.progress / 25f,
                brightSeekbar.progress.toFloat(),
                saturationSeekbar.progress / 20f
            )
        )
    }

    /**
     * The defaults are brightness 15, contrast 25 (a scale of 1.0) and saturation 15 (0.75). Each
     * setProgress that changes a value fires that slider's listener, so the photo can be redrawn
     * up to three times.
     */
    fun resetSeekBars() {
        try {
            brightSeekbar.setProgress(15)
            contrastSeekbar.setProgress(25)
            saturationSeekbar.setProgress(15)
        } catch (_: Exception) {
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        /**
         * Applies contrast and brightness in one color-matrix pass, then saturation through
         * applySaturation, allocating two full-size bitmaps per call. Each color channel becomes
         * contrast * value + brightness, clamped to 0..255, with alpha unchanged; for example, red
         * 100 at contrast 1.2 and brightness 15 becomes 135. The scaling is not centered on
         * mid-grey, so raising contrast also brightens the image.
         */
        @JvmStatic
        fun applyColorAdjust(
            activity: PhotoEditorActivity,
            sourceBitmap: Bitmap,
            contrast: Float,
            brightness: Float,
            saturation: Float
        ): Bitmap? {
            try {
                // The matrix is a row-major 4x5 array with one row per output channel (R, G, B,
                // A); the fifth column of each row is the offset added to that channel.
                val contrastMatrix = ColorMatrix(
                    floatArrayOf(
                        contrast,
                        0f,
                        0f,
                        0f,
                        brightness,
                        0f,
                        contrast,
                        0f,
                        0f,
                        brightness,
                        0f,
                        0f,
                        contrast,
                        0f,
                        brightness,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f
                    )
                )
                val contrastBitmap = Bitmap.createBitmap(
                    sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(),
                    sourceBitmap.getConfig()
                )
                val contrastCanvas = Canvas(contrastBitmap)
                val contrastPaint = Paint()
                contrastPaint.setColorFilter(ColorMatrixColorFilter(contrastMatrix))
                contrastCanvas.drawBitmap(sourceBitmap, 0f, 0f, contrastPaint)

                return activity.applySaturation(contrastBitmap, saturation)
            } catch (e: Exception) {
                // If the contrast pass fails, saturation is still applied to the unadjusted
                // source.
                return activity.applySaturation(sourceBitmap, saturation)
            }
        }
    }

    /**
     * This object is created with the activity, so it already exists when onCreate hands it out.
     * Its methods use lateinit views, which must be assigned by onCreate, and any failure is
     * swallowed.
     */
    val editorCallbacks = object : EditorCallbacks {
        // Applying a new placement matrix to photo also closes both tool panels.
        override fun applyMatrix(m: Matrix) {
            try {
                photo.setImageMatrix(m)
                bgLayout.setVisibility(View.GONE)
                brightnessLayout.setVisibility(View.GONE)
            } catch (_: Exception) {
            }
        }

        override fun setBackgroundFrame(resId: Int) {
            try {
                bg.setBackgroundResource(resId)
            } catch (_: Exception) {
            }
        }

        // Closes the frame strip and opens FrameCategoryActivity with the type "bg". The result
        // arrives in FrameCategoryResultCallback through frameCategoryLauncher.
        override fun openBackgroundPicker() {
            try {
                bgLayout.setVisibility(View.GONE)
                val intent = Intent(this@PhotoEditorActivity, FrameCategoryActivity::class.java)
                intent.putExtra("type", "bg")
                frameCategoryLauncher.launch(intent)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * These operations are handed to FrameAdapter and ImageTouchListener through editorCallbacks:
     * move the photo, change the frame, and open the category picker.
     */
    interface EditorCallbacks {
        fun applyMatrix(matrix: Matrix)
        fun setBackgroundFrame(resId: Int)
        fun openBackgroundPicker()
    }
}
