/*
 * Declares the screen callbacks that WelcomeVideoViewModel uses to show loading, video, a preview,
 * or the next onboarding step.
 */
package app.welcome

import uk.co.valroro.disciple.core.repository.video.model.entity.Video

interface WelcomeView {
    fun showLoading()
    fun showVideo(video: Video)
    fun showVideo(video: Video, playWhenReady: Boolean)
    fun showPreview(video: Video)
    fun showOnboardingWebviews()
    fun showWelcome()
    fun showOnboardingUrl()
}
