package uk.co.valroro.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

// A TextureView for the exo player that fills itself with the video and crops what overflows; the mode says
// which part of the video stays in view along the cropped axis.
class ExoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    enum class Mode { START, END, START_END }

    private var videoWidth = 0f
    private var videoHeight = 0f
    private var mode = Mode.START_END

    fun setVideoSize(videoWidth: Float, videoHeight: Float, mode: Mode) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        this.mode = mode
        updateTextureTransform()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTextureTransform()
    }

    private fun updateTextureTransform() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        if (videoWidth <= 0f || videoHeight <= 0f || viewWidth <= 0f || viewHeight <= 0f) return

        // The texture is stretched to the view; scale it back to the video's aspect, covering the view.
        val scale = maxOf(viewWidth / videoWidth, viewHeight / videoHeight)
        val scaleX = videoWidth * scale / viewWidth
        val scaleY = videoHeight * scale / viewHeight

        val (pivotX, pivotY) = when (mode) {
            Mode.START -> 0f to 0f
            Mode.END -> viewWidth to viewHeight
            Mode.START_END -> viewWidth / 2f to viewHeight / 2f
        }
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotX, pivotY)
        setTransform(matrix)
    }
}
