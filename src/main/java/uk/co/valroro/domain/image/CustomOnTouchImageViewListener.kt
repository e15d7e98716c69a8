package uk.co.valroro.domain.image

import com.ortiz.touchview.TouchImageView

/** Told when the user moves (pans or zooms) one of the images of the image viewer. */
interface CustomOnTouchImageViewListener {
    fun onMove(move: TouchImageView)
}
