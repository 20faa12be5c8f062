package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.StickerActivity

/** The sticker screen's save button. */
class FrameClickListener(private val activity: StickerActivity, index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.saveImage()
    }
}
