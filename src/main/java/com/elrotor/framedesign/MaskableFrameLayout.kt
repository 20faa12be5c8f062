/*
 * Clips a frame layout's drawn children to a drawable's shape by compositing the mask over them in
 * an offscreen layer.
 */
package com.elrotor.framedesign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

/**
 * A FrameLayout that keeps only what its children draw under the opaque part of its mask.
 */
class MaskableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var mask: Drawable? = null
    /**
     * DST_IN keeps each child pixel only as far as the mask is opaque at that spot, so transparent
     * mask areas erase the children.
     */
    private val maskPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }

    fun setMask(drawableId: Int) {
        mask = ContextCompat.getDrawable(context, drawableId)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val shape = mask ?: return super.dispatchDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.dispatchDraw(canvas)
        // The second layer draws the mask with DST_IN; restoring to the first layer count merges
        // it onto the children, and then the result onto the canvas.
        canvas.saveLayer(0f, 0f, w, h, maskPaint)
        shape.setBounds(0, 0, width, height)
        shape.draw(canvas)
        canvas.restoreToCount(layer)
    }
}
