/*
 * Shows one step of a web-based onboarding sequence: a title, a web page and a button, all read
 * from the launching intent's extras. The companion's buildArguments packs those extras from an
 * OnboardingWebviewDto and its list position, and onCreate reads them back under the same keys. A
 * button press, when the network is connected, opens the next onboarding entry from the app config
 * with the index raised by one. Once that list is exhausted, it opens sign-in instead, so the
 * screens chain through the list one activity at a time.
 */
package uk.co.valroro.activity.startup

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import ui.view.listeners.clickWith
import app.functions.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.config.dto.OnboardingWebviewDto
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.navigation.AppNavigator
import app.connectivity.NetworkAvailability
import app.notification.SnackbarPresenter
import app.resources.ViewIds
import uk.co.valroro.theme.widget.text.DTextView

class OnboardingWebActvity : BaseActionBarActivity() {

    @Inject
    lateinit var network: NetworkAvailability
    private var mTitle: String? = null
    private var mButtonText: String? = null
    private var mButtonBgColour: String? = null
    private var mOnboardingIndex = -1
    private var registrationEnabled = true
    private var url: String? = null


    /**
     * Injection runs in the initializer, so network is already set before onCreate or any click
     * handler reads it.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_onboardingweb)

        val bundle = intent.extras
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_KEY, null)
            mButtonText = bundle.getString(BUTTON_TEXT_KEY, null)
            // Bundle.getString returns the default both when the key is absent and when it maps to
            // null, so a DTO without a colour falls back to black.
            mButtonBgColour = bundle.getString(BUTTON_BG_COLOUR_KEY, "#000000")
            // With the default of -1, startNextScreen computes index 0 and opens the first
            // configured onboarding entry.
            mOnboardingIndex = bundle.getInt(ONBOARDING_INDEX_KEY, -1)
            registrationEnabled = bundle.getBoolean(REGISTRATION_ENABLED_KEY, true)
            url = bundle.getString("url", null)
        }

        val tvTitle = findViewById<TextView>(ViewIds.webviewTitle)!!
        tvTitle.text = mTitle

        val buttonTextView = findViewById<DTextView>(ViewIds.getstarted)!!
        buttonTextView.text = mButtonText

        findViewById<WebView>(ViewIds.webview)!!.apply {
            loadUrl(this@OnboardingWebActvity.url!!)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string; the
        // backgrounds then keep their layout values and the error is only logged.
        try {
            val color = Color.parseColor(mButtonBgColour)
            findViewById<RelativeLayout>(ViewIds.rootView)!!.setBackgroundColor(color)
            findViewById<WebView>(ViewIds.webview)!!.setBackgroundColor(color)
        } catch (e: IllegalArgumentException) {
            DebugLog.e("Provided background color for onboarding background is invalid")
        }

        val button = findViewById<DTextView>(ViewIds.getstarted)!!
        button.clickWith {
            // Connectivity is checked at click time, not when the screen is created, so a
            // connection restored later lets the user continue.
            if (network.isConnected) {
                startNextScreen()
            } else {
                SnackbarPresenter(this).show()
            }
        }
    }

    private fun startNextScreen() {
        // Example: if this is index 2 of a three-entry list, nextIndex is 3, which is not below 3,
        // so sign-in opens.
        val nextIndex = mOnboardingIndex + 1
        val navigator = AppNavigator(this)
        val onboardings = appConfig().appRegistration().onboardingWebviews()
        // A null list and an index past the end both fall through to the sign-in screen.
        if (onboardings != null && nextIndex < onboardings.size) {
            val nextOnboarding = onboardings[nextIndex]
            navigator.openOnboarding(nextOnboarding, nextIndex, registrationEnabled)
        } else {
            navigator.openSignIn(appConfig().appRegistration().loginUsingMagicLinks())
        }
    }


    companion object {

        /**
         * These key names are shared by buildArguments and onCreate, so renaming one changes both
         * the writer and the reader.
         */
        private var TITLE_KEY = "title"
        private var BUTTON_TEXT_KEY = "buttonText"
        private var BUTTON_BG_COLOUR_KEY = "buttonBgColour"
        private var ONBOARDING_INDEX_KEY = "onboardingIndex"
        private var REGISTRATION_ENABLED_KEY = "registrationEnabled"


        fun buildArguments(onboarding: OnboardingWebviewDto, index: Int, registrationEnabled: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString("url", onboarding.webviewUrl)
            bundle.putBoolean("show_buttons", false)
            bundle.putBoolean("allow_zoom", false)
            bundle.putBoolean("show_sharing", false)
            bundle.putBoolean("show_loading", false)
            bundle.putBoolean("ext_links_in_browser", true)

            bundle.putBoolean(REGISTRATION_ENABLED_KEY, registrationEnabled)
            bundle.putString(TITLE_KEY, onboarding.titleText)
            bundle.putString(BUTTON_TEXT_KEY, onboarding.buttonText)
            bundle.putString(BUTTON_BG_COLOUR_KEY, onboarding.bgColour)
            bundle.putInt(ONBOARDING_INDEX_KEY, index)
            return bundle
        }

        /**
         * These getters expose the private key names so other code can read or write the same
         * extras without repeating the strings.
         */
        fun getTitleKey(): String {
            return TITLE_KEY
        }

        fun getButtonTextKey(): String {
            return BUTTON_TEXT_KEY
        }

        fun getButtonBgColourKey(): String {
            return BUTTON_BG_COLOUR_KEY
        }

        fun getOnboardingIndexKey(): String {
            return ONBOARDING_INDEX_KEY
        }

        fun getRegistrationEnabledKey(): String {
            return REGISTRATION_ENABLED_KEY
        }
    }
}
