package app.view.exo

/** The video player screen as its view model sees it: the post loaded, and whether it may be shared. */
interface VodPlayerView {
    fun showPost()

    fun hideShareButton()
}
