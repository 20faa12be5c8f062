/*
 * Each press calls loadData on the category screen; presses are neither counted nor delayed.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.FrameCategoryActivity

/** The category screen's refresh button: loads the list again. */
class RetryClickListener(private val activity: FrameCategoryActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.loadData()
    }
}
