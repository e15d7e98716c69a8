package app.view.exo

/** The video player screen as its view model sees it: the post loaded, whether it may be shared, and the end of a like/unlike in progress. */
interface VodPlayerView {
    fun showPost()

    fun hideShareButton()

    fun hideProgress()
}
