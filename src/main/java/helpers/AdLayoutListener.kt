/*
 * Runs on every global layout but acts only on the first, loading the banner only when the
 * container's first child is an AdView; no later layout tries again.
 */
package helpers

import android.app.Activity
import android.widget.FrameLayout
import com.elrotor.natural.waterfall.photo.frames.MainActivity
import com.elrotor.natural.waterfall.photo.frames.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Loads the banner that the screen put in ad_view_container, once, at the first layout.
 */
class AdLayoutListener(private val activity: Activity) :
    android.view.ViewTreeObserver.OnGlobalLayoutListener {
    private var loaded = false

    override fun onGlobalLayout() {
        if (loaded) return
        // Set before the lookup, so even a first pass that fails is never repeated.
        loaded = true
        val container = activity.findViewById<FrameLayout>(R.id.ad_view_container)
        (container.getChildAt(0) as? AdView)?.loadAd(
            AdRequest.Builder().c("android_studio:ad_template").a(MainActivity.adRequestValue).build()
        )
    }
}
