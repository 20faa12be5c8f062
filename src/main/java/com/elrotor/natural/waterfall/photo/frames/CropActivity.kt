/*
 * Lets the user position a photo inside a chosen mask shape and saves the framed square for the
 * editor. The photo comes from cache/temp.jpg, or from a transparent placeholder when that file is
 * missing, and is scaled before display. The single maskListener is passed to both
 * TouchMatrixListener and CropShapeAdapter, and its callbacks apply a new image matrix or mask to
 * the views. Pressing done renders layoutSaving into a bitmap, writes it as a PNG, returns
 * RESULT_OK and closes the screen.
 */
package com.elrotor.natural.waterfall.photo.frames

import androidx.appcompat.app.AppCompatActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.framedesign.MaskableFrameLayout
import java.io.File
import java.io.FileOutputStream
import com.google.android.gms.ads.AdView
import helpers.AdLayoutListener
import helpers.AppConfig

class CropActivity : AppCompatActivity() {

    /**
     * Square container sized to AppConfig.screenWidth on both sides; whatever it draws (photo,
     * mask, shape overlay) is what the done button captures.
     */
    lateinit var layoutSaving : FrameLayout
    lateinit var dummylayoutSaving : FrameLayout

    lateinit var photo : ImageView
    lateinit var shape : ImageView

    lateinit var mask: MaskableFrameLayout
    lateinit var touchMatrixListener: TouchMatrixListener
    lateinit var shapeRecyclerView: RecyclerView
    lateinit var doneBtn : ImageView

    private lateinit var adView: AdView
    private lateinit var adContainerView: FrameLayout

    var saved = false
    /**
     * Both callbacks swallow any exception, including UninitializedPropertyAccessException if they
     * run before onCreate has assigned the lateinit views.
     */
    val maskListener = object : CropListener {
        override fun onMatrixChanged(m: Matrix) {
            try {
                photo.imageMatrix = m
            }catch (exception : Exception){
                return
            }
        }

        // The same mask resource goes to the MaskableFrameLayout and to the photo background,
        // while shapeRes is drawn separately on the overlay ImageView, so all three stay matched
        // to one choice.
        override fun onMaskChanged(maskRes: Int,shapeRes:Int) {
            try {
                mask.setMask(maskRes)
                shape.setImageResource(shapeRes)
                photo.setBackgroundResource(maskRes)
            }catch (exception : Exception){
                return
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If layout inflation or ad setup throws, onCreate returns here and the second block never
        // runs, leaving every view field unassigned.
        try {
            setContentView(R.layout.activity_crop)
            adContainerView = findViewById(R.id.ad_view_container)

            adView = AdView(this)
            adContainerView.addView(adView)
            adContainerView.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this) )
        }catch (e:Exception){
             return
        }
        try {
            touchMatrixListener = TouchMatrixListener(this,maskListener)

            layoutSaving = findViewById(R.id.layoutforsaving)
            dummylayoutSaving = findViewById(R.id.dummylayoutforsaving)
            
            photo = findViewById(R.id.photo)
            shape = findViewById(R.id.shape)
            doneBtn = findViewById(R.id.doneBtn)
            mask = findViewById(R.id.mask)

            // Both containers are forced square, e.g. 1080 x 1080 px on a 1080 px wide screen.
            layoutSaving.layoutParams.height = AppConfig.screenWidth
            layoutSaving.layoutParams.width = AppConfig.screenWidth
            dummylayoutSaving.layoutParams.height = AppConfig.screenWidth
            dummylayoutSaving.layoutParams.width = AppConfig.screenWidth

            // Done button is one eighth of the screen width, e.g. 1080 / 8 = 135 px per side.
            doneBtn.layoutParams.height = AppConfig.screenWidth/8
            doneBtn.layoutParams.width = AppConfig.screenWidth/8

            /** Set shape layouts **/

            shapeRecyclerView = findViewById(R.id.shapeRecyclerview)
            shapeRecyclerView.layoutManager =  LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            shapeRecyclerView.adapter = CropShapeAdapter(maskListener)

            // Initial state mirrors what onMaskChanged would set for shape_03 and sb_03, so the
            // three views start consistent.
            mask.setMask(R.drawable.shape_03)
            shape.setImageResource(R.drawable.sb_03)
            photo.setBackgroundResource(R.drawable.shape_03)


            /** Set photo bitmap from the cached image or a transparent placeholder **/
            val photoPath = cacheDir.absolutePath + "/temp.jpg"
            val file = File(photoPath)
            // With no cached photo the transparent placeholder is used, so the screen still opens
            // with an empty frame.
            val bitmap = if (!file.exists()){
                BitmapFactory.decodeResource(resources, R.drawable.transparent_300x450 )
            }else{
                BitmapFactory.decodeFile(cacheDir.absolutePath + "/temp.jpg")
            }
            val newBitmap = AppConfig.scaleBitmap(bitmap)
            photo.setImageBitmap(newBitmap)

            // These shared TouchMatrixListener fields are reset to identity before the listener is
            // attached, so a transform left from an earlier use of this screen does not carry
            // over.
            TouchMatrixListener.matrix = Matrix()
            TouchMatrixListener.savedMatrix = Matrix()
            photo.setOnTouchListener(touchMatrixListener)

            // The masked square goes to cache/editortemp.png, which the editor reads; the result
            // carries no extras.
            doneBtn.setOnClickListener {
                // Width and height are read at click time, after layout has measured the
                // container, so the bitmap matches its on-screen square.
                val square = Bitmap.createBitmap(layoutSaving.width, layoutSaving.height, Bitmap.Config.ARGB_8888)
                layoutSaving.draw(Canvas(square))
                FileOutputStream(File(cacheDir, "editortemp.png")).use {
                    square.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                saved = true
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                finish()
            }

        }catch (e:Exception){
            return
        }
    }

    /**
     * Callback contract through which touch handling and the shape list push changes back into
     * this activity's views.
     */
    interface CropListener {
        fun onMatrixChanged(m: Matrix)
        fun onMaskChanged(maskRes: Int,shapeRes:Int)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
