/*
 * Turns touch events into matrix changes: every move restarts from the matrix saved at the last
 * pointer change and applies one translation or one scale. Down and pointer changes save the
 * current matrix and a reference point, so gestures build on each other, e.g. a pan after a zoom
 * starts from the zoomed state.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * One finger pans and two fingers zoom the matrix that [matrices] gives (current, saved at the
 * gesture's start); each change goes to [apply]. Subclasses keep their matrices in companions.
 */
abstract class PinchZoomListener : View.OnTouchListener {
    private var zooming = false
    private val start = PointF()
    private val mid = PointF()
    private var startDistance = 1f

    abstract fun matrices(): Pair<Matrix, Matrix>

    abstract fun apply(matrix: Matrix)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val (matrix, savedMatrix) = matrices()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                savedMatrix.set(matrix)
                start.set(event.x, event.y)
                zooming = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Distance between the first two pointers, the base of the scale ratio.
                startDistance = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                savedMatrix.set(matrix)
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                // Fingers closer than 10 pixels start no zoom, which also keeps the ratio's
                // divisor away from zero.
                zooming = startDistance > 10f
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The zoom stays, and the finger left down pans on from where it is.
                val left = if (event.actionIndex == 0) 1 else 0
                savedMatrix.set(matrix)
                start.set(event.getX(left), event.getY(left))
                zooming = false
            }
            MotionEvent.ACTION_MOVE -> {
                matrix.set(savedMatrix)
                if (zooming && event.pointerCount > 1) {
                    // Scale is the current finger distance over the start distance, e.g. 300 over
                    // 150 doubles the image about the midpoint.
                    val scale = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) / startDistance
                    matrix.postScale(scale, scale, mid.x, mid.y)
                } else if (!zooming) {
                    matrix.postTranslate(event.x - start.x, event.y - start.y)
                }
                apply(matrix)
            }
        }
        // Consumes every event so that the view keeps getting the whole gesture.
        return true
    }
}
