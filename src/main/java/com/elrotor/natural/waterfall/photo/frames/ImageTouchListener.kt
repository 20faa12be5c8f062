/*
 * Binds the pinch-and-pan gesture to the editor photo's matrix, passing each change to the editor
 * callbacks.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.Matrix

/** Pans and zooms the editor's photo under its frame. */
class ImageTouchListener(
    activity: PhotoEditorActivity,
    private val callbacks: PhotoEditorActivity.EditorCallbacks
) : PinchZoomListener() {
    override fun matrices() = matrix to savedMatrix

    override fun apply(matrix: Matrix) = callbacks.applyMatrix(matrix)

    /**
     * Kept in the companion, so the matrix outlives any one listener instance.
     */
    companion object {
        var matrix = Matrix()
        var savedMatrix = Matrix()
    }
}
