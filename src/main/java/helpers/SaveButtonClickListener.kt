/*
 * Calls saveImage on each press; what is saved, and where, is up to StickerActivity.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.StickerActivity

/** The sticker screen's save button. */
class SaveButtonClickListener(private val activity: StickerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.saveImage()
    }
}
