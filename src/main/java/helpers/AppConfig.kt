/*
 * Screen sizes are read from the system resources on every access rather than stored; the two
 * lists are mutable fields that any screen may replace.
 */
package helpers

import android.content.res.Resources
import android.graphics.Bitmap
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen size and the lists loaded from the content server, shared by the frame screens.
 */
object AppConfig {
    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    var categoryList = ArrayList<CategoryItem>()
    var frameUrls = ArrayList<String>()

    /**
     * Scales the bitmap so that its shorter side is one screen width, the side of the crop square.
     */
    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // A 1080-wide screen and a 3000 by 2000 bitmap give scale 0.54 and 1620 by 1080; smaller
        // bitmaps are enlarged.
        val scale = screenWidth.toFloat() / min(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true
        )
    }
}
