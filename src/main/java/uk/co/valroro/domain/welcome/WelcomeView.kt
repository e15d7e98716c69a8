package uk.co.valroro.domain.welcome

import uk.co.valroro.disciple.core.repository.video.model.entity.Video

/** The welcome screen as its view model drives it: the welcome video, the still image, and where "continue" leads. */
interface WelcomeView {
    fun playCachedVideo(video: Video)
    fun startPreBufferedVideo(video: Video, muted: Boolean)
    fun startPreCaching(video: Video)
    fun showWelcomeImage()
    fun openOnBoardingWebView()
    fun openRegisterOrMagicLink()
    fun openTermsPolicy()
}
