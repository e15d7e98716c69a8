package uk.co.valroro.domain.welcome

import androidx.lifecycle.ViewModel
import app.analytics2.DiscipleLogger
import app.video.cache.VideoCacheImpl
import com.danikula.videocache.HttpProxyCacheServer
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.service.config.dto.OnboardingWebviewDto
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage

/**
 * Welcome screen: plays the welcome video (a streamed one through the video cache, a bundled one directly, or
 * the still image without a video) and decides where "continue" leads: terms, onboarding pages or sign-in.
 */
class WelcomeVideoActivityVM(
        httpProxyCacheServerWrapper: HttpProxyCacheServer,
        val discipleLogger: DiscipleLogger,
        val logger: LocalDataStorage,
        val appConfig: AppRepository,
        val apiOnBoarding: List<OnboardingWebviewDto>?
) : ViewModel() {

    var view: WelcomeView? = null

    val videoCache: VideoCache = VideoCacheImpl(discipleLogger, httpProxyCacheServerWrapper)

    fun attachView(view: WelcomeView, isStream: Boolean, initialUrl: String?) {
        this.view = view
        if (initialUrl.isNullOrEmpty()) {
            view.showWelcomeImage()
            return
        }
        val video = UrlVideo(0, initialUrl)
        if (isStream) {
            videoCache.playWhenReady(
                    logger.isMuted(),
                    { this.view?.playCachedVideo(it) },
                    { cached, muted -> this.view?.startPreBufferedVideo(cached, muted) },
                    { this.view?.startPreCaching(it) },
                    video)
        } else {
            view.playCachedVideo(video)
        }
    }

    fun navigateOnStart() {
        val legal = appConfig.appRegistration().legal()
        when {
            !legal?.onboarding?.url.isNullOrEmpty() -> view?.openTermsPolicy()
            !apiOnBoarding.isNullOrEmpty() -> view?.openOnBoardingWebView()
            else -> view?.openRegisterOrMagicLink()
        }
    }

    override fun onCleared() {
        view = null
        super.onCleared()
    }
}
