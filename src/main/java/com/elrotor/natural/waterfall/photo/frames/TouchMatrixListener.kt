/*
 * The matrices live in the companion, so every instance and the crop screen share one pair across
 * touches; each new matrix goes to the CropListener.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.Matrix

/** Pans and zooms the photo inside the crop mask. */
class TouchMatrixListener(activity: CropActivity, private val listener: CropActivity.CropListener) :
    PinchZoomListener() {
    override fun matrices() = matrix to savedMatrix

    override fun apply(matrix: Matrix) = listener.onMatrixChanged(matrix)

    companion object {
        var matrix = Matrix()
        var savedMatrix = Matrix()
    }
}
