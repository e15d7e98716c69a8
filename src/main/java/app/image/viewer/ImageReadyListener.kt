/*
 * Callback that gets a TouchImageView each time the pager reports it moved.
 */
package app.image.viewer

import com.ortiz.touchview.TouchImageView

interface ImageReadyListener {
    fun onImageReady(view: TouchImageView)
}
