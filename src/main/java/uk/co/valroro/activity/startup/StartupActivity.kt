/*
 * Splash screen that decides which screen the app opens first. onCreate injects dependencies,
 * passes any link data to Taplytics, and shows a logging-in or loading message depending on
 * whether a stored token exists. onResume checks connectivity, loads configuration and applies its
 * theme colors, and for a signed-in account refreshes startup info first. Once configuration
 * loading resolves, each outcome ends in startNextActivity. startNextActivity reads any
 * notification or deep-link payload from the intent and opens registration, the paywall, the main
 * screen, or a welcome video or image, then finishes.
 */
package uk.co.valroro.activity.startup

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taplytics.sdk.Taplytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import javax.inject.Inject

import app.functions.BaseActivity
import uk.co.valroro.application.DiscipleApplication
import app.connectivity.NetworkAvailability
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.deeplink.findPnObject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import account.auth.LoginDataVault
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import uk.co.valroro.disciple.core.repository.app.AppRepository
import app.repository.store.StartupRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.notification.SnackbarPresenter
import app.theme2.ViewStyleAttributes
import app.inject.video.ResizeMode

@SuppressLint("MissingPermission")
class StartupActivity : BaseActivity() {

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var startupRepository: StartupRepository

    @Inject
    lateinit var loginDataVault: LoginDataVault

    @Inject
    lateinit var pnManager: DeepLinkExecutor

    private var token: AuthenticationToken? = null

    /**
     * True only when the registration holds a non-null, non-empty onboarding video URL.
     */
    private fun hasStreamVideo() = !appRepository.appRegistration().getOnboardingVideoUrl().isNullOrEmpty()

    /**
     * Prefers a JSON object stored under the push key and otherwise searches the intent with the
     * link host string; a payload found either way is written back under the push key as JSON.
     */
    private fun readPn(): DeepLinkArguments? {
        val i = intent
        val r = if (i.hasExtra(GcmReceiverNew.getPnKey())) JsonParser.parseString(i.getStringExtra(GcmReceiverNew.getPnKey())) else null

        // A parsed value that is an array or primitive counts as no payload, which lets the
        // link-host lookup run.
        var deepLinkArguments = if (r is JsonObject) DeepLinkArguments.create(r) else null

        if (deepLinkArguments == null) {
            deepLinkArguments = i.findPnObject(DiscipleApplication.getInstance()?.getString(R.string.linkhost)!!)
        }
        if (deepLinkArguments != null) {
            intent.putExtra(GcmReceiverNew.getPnKey(), Gson().toJson(deepLinkArguments.root))
        }
        return deepLinkArguments
    }

    private fun startNextActivity() {
        val account = accountRepository.currentAccount()
        val hasAssetsVideo = this.hasAssetsVideo()
        var hasStreamVideo = this.hasStreamVideo()

        // Without a connection the bundled video is preferred over streaming
        if (!NetworkAvailability.isActiveNetworkConnected(this) && hasAssetsVideo) {
            hasStreamVideo = false
        }

        val assetUrl = "asset:///" + getString(R.string.welcome_video_asset)
        val streamUrl = appRepository.appRegistration().getOnboardingVideoUrl()

        // The payload is read before the push extra is removed on the next lines.
        val deepLinkArguments = readPn()
        val wasFromDeadApp = intent.getBooleanExtra(GcmReceiverNew.getAppWasDeadKey(), false)
        intent.removeExtra(GcmReceiverNew.getPnKey())

        // A current account outranks the video choices. For example, with no account, no active
        // network and a bundled video, hasStreamVideo is forced false and the asset video opens.
        when {
            account != null -> {

                val hasUpToDateSubscriptions = subscriptionRepository.isSubscribed()
                val needsToPaySubscriptions = subscriptionRepository.checkIfPayViewCanBeSpawned()

                // Registration is checked before subscriptions, so an unregistered account never
                // reaches the paywall.
                when {
                    !account.isRegistered() -> navigator.openRegisterAccount(account.displayName, account.email)
                    !hasUpToDateSubscriptions && needsToPaySubscriptions -> navigator.openPayWallOrPrePay(true)
                    else -> navigator.openMainWithDeepLink(deepLinkArguments, true)
                }
            }
            // hasStreamVideo is only true when the URL was non-empty, which is what the non-null
            // assertion relies on.
            hasStreamVideo -> navigator.openWelcomeVideo(ResizeMode.Crop, streamUrl!!, true)
            hasAssetsVideo -> navigator.openWelcomeVideo(ResizeMode.Crop, assetUrl, false)
            else -> navigator.openWelcomeImage()
        }
        // Finishing removes the splash screen from the back stack.
        finish()
    }

    private fun updateStartup() {
        // The startup info result is not used. Success and error both continue to the next screen.
        startupRepository.getStartupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    startNextActivity()
                }, {
                    startNextActivity()
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        DiscipleApplication.sessionReady = true
        DiscipleApplication.loggingOut = false
        DebugLog.clearLog()

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Injection has to happen before loginDataVault is read below.
        DiscipleApplication.getAppComponent().inject(this)
        val data = intent.dataString
        if (data != null) Taplytics.deviceLink(data)

        setContentView(R.layout.activity_splash)

        val loadingView = findViewById<TextView>(R.id.loading_text_view)!!

        // The token only selects the status text here.
        token = loginDataVault.loadToken()

        if (token != null) {
            loadingView.text = getString(R.string.startup_logging_in)
        } else {
            loadingView.text = getString(R.string.startup_loading)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each subscription held by the base activity is unsubscribed and the collection is then
        // emptied.
        val iterator = subscriptions.iterator()
        while (iterator.hasNext()) {
            val subscriber = iterator.next()
            subscriber.unsubscribe()
        }
        subscriptions.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        analyzeIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Without any network a snackbar is shown and startup stops until the next onResume.
        if (!NetworkAvailability.isAnyNetworkConnected(this)) {
            val snackbarPresenter = SnackbarPresenter(this)
            snackbarPresenter.show()
            return
        }

        // The loaded result splits two ways. The left side goes straight to the next screen. The
        // right side carries the configuration whose colors are applied.
        appRepository.loadConfiguration()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                    r.either({ t -> startNextActivity() }, { right ->
                        updateColors(right)
                        if (accountRepository.currentAccount() == null) {
                            startNextActivity()
                        } else {
                            updateStartup()
                        }
                    })
                }, { startNextActivity() })
    }

    /**
     * Checks that the asset exists by opening and closing it. An IOException means the file is
     * absent.
     */
    private fun hasAssetsVideo(): Boolean {
        val videoFileId = getString(R.string.welcome_video_asset)
        return try {
            assets.open(videoFileId).close()
            true
        } catch (e: IOException) {
            DebugLog.log("We dont have a video file to play.")
            false
        }
    }

    private fun updateColors(dto: ConfigurationDto) {
        // Each color string is parsed with Color.parseColor, so "#FF0000" becomes its ARGB int,
        // keyed by its configuration name.
        val s = dto.colors.entries.map { Pair(it.key, Color.parseColor(it.value)) }

        ViewStyleAttributes.themeOf(this).applyColors(s)
    }

    private fun analyzeIntent(intent: Intent?) {
        if (intent != null && intent.data != null) {

            // Only the first two path segments are used: a URI path /a/b/c yields "/a/b" for
            // findPnObject, while fewer than two segments yields null.
            val deepLinkPush = if (intent.data!!.pathSegments != null && intent.data!!.pathSegments.size > 1) {
                "/posts".findPnObject("/" + intent.data!!.pathSegments[0] + "/" + intent.data!!.pathSegments[1], false)
            } else {
                null
            }

            if (deepLinkPush != null) {
                intent.putExtra(GcmReceiverNew.getPnKey(), Gson().toJson(deepLinkPush.root))
            }

        }
    }

}
