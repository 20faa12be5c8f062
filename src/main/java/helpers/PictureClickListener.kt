/*
 * Hides both panels whichever one was open, so a tap also does no harm when neither is shown.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.StickerActivity

/** A tap on the picture closes the sticker and alphabet panels. */
class PictureClickListener(private val activity: StickerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.stickerLayout.visibility = View.GONE
        activity.alphabetLayout.visibility = View.GONE
    }
}
