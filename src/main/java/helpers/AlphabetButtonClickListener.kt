/*
 * Hides the sticker panel, then shows the alphabet one, so after a press only the alphabet panel
 * of the two is visible.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.StickerActivity

/** The alphabet button: shows the alphabet panel in place of the sticker panel. */
class AlphabetButtonClickListener(private val activity: StickerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.stickerLayout.visibility = View.GONE
        activity.alphabetLayout.visibility = View.VISIBLE
    }
}
