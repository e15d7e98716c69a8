package uk.co.valroro.view

// What the video-on-demand player's presenter asks of the screen showing the video.
interface VODPlayerView {
    fun setLikedStateForCurrentPost()

    fun hideShare()

    fun notBusy()
}
