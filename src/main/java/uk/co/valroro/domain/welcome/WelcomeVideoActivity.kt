/*
 * Shows a welcome screen that plays a video in an embedded player fragment and offers a continue
 * button. onCreate injects dependencies, inflates the layout and adds an ExoPlayerVODFragment2
 * that receives the intent extras. onStart attaches this activity to the view model, which then
 * calls back through the WelcomeView methods to play video, show a background image or open a
 * navigation target. The view model is built lazily from injected fields, so it must not be
 * touched before injection in onCreate.
 */
package uk.co.valroro.domain.welcome

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.danikula.videocache.HttpProxyCacheServer
import javax.inject.Inject
import app.functions.BaseActionBarActivity
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.application.DiscipleApplication
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2
import app.ui.util.ViewModelFactory
import app.inject.video.ResizeMode
import uk.co.valroro.ilovemeuni.R

class WelcomeVideoActivity : BaseActionBarActivity(), WelcomeView {

    companion object {
        var streamKey = "STREAM"
        /**
         * Builds the extras this activity reads in onStart (the stream flag under streamKey and
         * "initialUrl") and hands on unchanged to the player fragment.
         */
        fun buildArguments(initialVideoUrl: String, resizeMode: ResizeMode, isStream: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putInt("flags", 7)
            bundle.putString("initialUrl", initialVideoUrl)
            bundle.putString("playerMode", resizeMode.name)
            bundle.putBoolean(streamKey, isStream)
            bundle.putBoolean("hideCloseButton", true)
            return bundle
        }
    }

    private lateinit var fragment: ExoPlayerVODFragment2
    @Inject
    lateinit var cacheProxy: HttpProxyCacheServer

    @Inject
    lateinit var discipleLogger: DiscipleLogger

    /**
     * Created on first access in onStart; the factory reads cacheProxy and discipleLogger, so an
     * earlier access would fail on uninitialised lateinit fields.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this, ViewModelFactory {
                WelcomeVideoActivityVM(
                    httpProxyCacheServerWrapper = cacheProxy,
                    discipleLogger = discipleLogger,
                    logger = localDataStorage(),
                    appConfig = appConfig(),
                    apiOnBoarding = appConfig().appRegistration().onboardingWebviews()
                )
            }
        ).get(WelcomeVideoActivityVM::class.java)
    }

    private val backgroundId = R.drawable.ref_welcome_signin_signup_image_background

    /**
     * Each of the three video callbacks wraps the video in a one-item VideoChain and starts the
     * fragment, which exists only after onCreate has run.
     */
    override fun playCachedVideo(video: Video) {
        fragment.start(VideoChain(video))
    }

    override fun startPreBufferedVideo(video: Video, muted: Boolean) {
        fragment.start(VideoChain(video))
    }

    override fun startPreCaching(video: Video) {
        fragment.start(VideoChain(video))
    }

    override fun showWelcomeImage() {
        val drawable: Drawable? = resources?.getDrawable(backgroundId)
        findViewById<ImageView>(R.id.welcome_image)?.setImageDrawable(drawable)
    }

    override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
        // not used in this activity
    }

    override fun openOnBoardingWebView() {
        val onBoardingWebviews = appConfig().appRegistration().onboardingWebviews()
        // Always opens the first configured onboarding page; a null list throws here, and an empty
        // list throws on get(0).
        val onboarding = onBoardingWebviews!!.get(0)
        navigator.openOnboarding(onboarding,0, appConfig().appFeatures().registrationEnabled())
    }

    override fun openRegisterOrMagicLink() {
        navigator.openSignIn(
            magicLink = appConfig().appRegistration().loginUsingMagicLinks()
        )
    }

    override fun openTermsPolicy() {
        val legalDto = appConfig().appRegistration().legal()
        navigator.openTermsPolicy(
            legalType = TermsPolicyActivity.LegalType.both,
            legalDto = legalDto,
            startup = true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first used, since its factory needs the injected fields.
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.fragment_welcome_getstarted_stream_video)

        val transaction = supportFragmentManager.beginTransaction()
        fragment = ExoPlayerVODFragment2()
        // The fragment gets the same extras bundle, such as one made by buildArguments.
        fragment.arguments = intent.extras
        transaction.replace(R.id.container, fragment, fragment.javaClass.name)
        transaction.commit()

        // Throws if the layout has no btn_continue view.
        findViewById<View>(R.id.btn_continue)!!.setOnClickListener { onButtonNextClicked() }
    }

    override fun onStart() {
        // Zero resources turn off the enter and exit transition animations.
        overridePendingTransition(0,0)
        super.onStart()
        // Runs on every start; if the intent has no extras, the !! throws a NullPointerException.
        viewModel.attachView(
            this@WelcomeVideoActivity,
            intent.extras?.getBoolean(streamKey, false)!!,
            intent.extras?.getString("initialUrl")
        )
    }

    fun onButtonNextClicked() {
        viewModel.navigateOnStart()
    }
}
