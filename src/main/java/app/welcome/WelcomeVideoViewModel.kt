/*
 * Drives the welcome screen: it keeps the attached WelcomeView and stream URL, starts cached video
 * playback, and picks the next onboarding screen. attachView must run before downloadVideo,
 * because downloadVideo reads the stored streamUrl. Playback callbacks reach the view through the
 * nullable view field, so they do nothing while no view is attached. Playback goes through a
 * VideoCacheImpl built from the injected proxy server and logger, with the mute flag read from
 * local storage.
 */
package app.welcome

import androidx.lifecycle.ViewModel
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import app.video.cache.VideoCacheImpl
import com.danikula.videocache.HttpProxyCacheServer
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.service.config.dto.OnboardingWebviewDto

class WelcomeVideoViewModel(
        cacheProxy: HttpProxyCacheServer,
        var discipleLogger: DiscipleLogger,
        val localDataStorage: LocalDataStorage,
        val appRepository: AppRepository,
        val onboardingWebviews : List<OnboardingWebviewDto>?) : ViewModel() {

    var view: WelcomeView? = null
    var streamUrl: String? = null

    val videoCache: VideoCache = VideoCacheImpl(discipleLogger, cacheProxy)

    fun attachView(view: WelcomeView, isStart: Boolean, streamUrl: String?) {
        this.view = view
        this.streamUrl = streamUrl
        if (isStart) {
            view.showLoading()
            downloadVideo()
        }
    }

    fun downloadVideo() {
        // Throws a NullPointerException if attachView stored a null streamUrl.
        val video = UrlVideo(0, streamUrl!!)
        videoCache.playWhenReady(
                localDataStorage.isMuted(),
                { view?.showVideo(it) },
                { video: Video, playWhenReady: Boolean -> view?.showVideo(video, playWhenReady) },
                { view?.showPreview(it) }, video)
    }

    fun navigateOnStart() {
        val legal = appRepository.appRegistration().legal()
        // The legal onboarding URL takes priority over the webview list, but only when that URL is
        // non-empty; an empty URL falls through to the webview check.
        if(legal?.onboarding != null && legal!!.onboarding!!.url!!.isNotEmpty()) {
            view?.showOnboardingUrl()
        }else if (!onboardingWebviews.isNullOrEmpty()) {
            view?.showOnboardingWebviews()
        } else {
            view?.showWelcome()
        }
    }

}
