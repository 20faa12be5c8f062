/*
 * Gives one RecyclerView adapter for fixed lists of drawable resources, from which the editor's
 * frames bar, the crop shapes, the stickers and the letters are built, each subclass supplying the
 * ids and a pick handler. RemoteFrameAdapter reuses the Holder class.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import helpers.AppConfig

/**
 * A row or grid of the given drawables; a tap hands the tapped drawable's id to [onPick].
 */
open class DrawableListAdapter(private val ids: IntArray, private val onPick: (Int) -> Unit) :
    RecyclerView.Adapter<DrawableListAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        /**
         * A fifth of the screen, e.g. 216 pixels on a 1080-pixel-wide screen, with 4-pixel
         * margins.
         */
        val side = AppConfig.screenWidth / 5
        image.layoutParams = ViewGroup.MarginLayoutParams(side, side).apply { setMargins(4, 4, 4, 4) }
        /**
         * FIT_CENTER keeps each drawable's aspect ratio inside the square.
         */
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(ids[position])
        holder.image.setOnClickListener { onPick(ids[position]) }
    }

    override fun getItemCount() = ids.size
}

/** The editor's frames bar: the first entry opens the content server's frames. */
class FrameAdapter(callbacks: PhotoEditorActivity.EditorCallbacks) : DrawableListAdapter(
    intArrayOf(R.drawable.more_frames, R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04),
    { if (it == R.drawable.more_frames) callbacks.openBackgroundPicker() else callbacks.setBackgroundFrame(it) }
)

/** The crop shapes: each outline stands for its mask. */
class CropShapeAdapter(listener: CropActivity.CropListener) : DrawableListAdapter(
    OUTLINES, { listener.onMaskChanged(MASKS[OUTLINES.indexOf(it)], it) }
) {
    // MASKS and OUTLINES pair up by index: the tapped outline's index picks the mask, so both
    // arrays must keep the same length and order.
    companion object {
        val MASKS = intArrayOf(R.drawable.shape_01, R.drawable.shape_02, R.drawable.shape_03)
        val OUTLINES = intArrayOf(R.drawable.sb_01, R.drawable.sb_02, R.drawable.sb_03)
    }
}

/**
 * Stickers report the tapped drawable's id through the sticker listener, the same path
 * AlphabetAdapter uses for letters.
 */
class StickerAdapter(listener: StickerActivity.StickerSelectListener) : DrawableListAdapter(
    intArrayOf(R.drawable.sticker_01, R.drawable.sticker_02, R.drawable.sticker_03, R.drawable.sticker_04),
    { listener.onStickerSelected(it) }
)

class AlphabetAdapter(listener: StickerActivity.StickerSelectListener) : DrawableListAdapter(
    intArrayOf(R.drawable.letter_a, R.drawable.letter_b, R.drawable.letter_c, R.drawable.letter_d),
    { listener.onStickerSelected(it) }
)
