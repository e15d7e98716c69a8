/*
 * Shows one legal page in a WebView, chosen from the LegalDto and LegalType passed in the intent
 * extras. Its bottom button either goes back or records the user's agreement. To record agreement,
 * checkNetwork sends the relevant document versions through reportPpTc when an account exists.
 * Depending on which branch that result takes, it either continues at once or sets
 * waitForUserAccount and refetches the account in loadUser, continuing only after that fetch.
 * continueNext then opens onboarding or sign-in when opened with the startup flag, and otherwise
 * finishes.
 */
package uk.co.valroro.activity.startup

import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import app.functions.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.config.dto.LegalDto
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.connectivity.NetworkAvailability
import app.notification.SnackbarPresenter
import uk.co.valroro.theme.widget.text.DTextView
import io.reactivex.android.schedulers.AndroidSchedulers

public class TermsPolicyActivity : BaseActionBarActivity() {

  /**
   * Runs at construction, so the application registers this instance before onCreate.
   */
  init {
    DiscipleApplication.registerActivity(this)
  }

  public override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
    // Do nothing
  }

  @Inject lateinit var network: NetworkAvailability

  /**
   * Set only in reportPpTc's second branch. loadUser checks it and then clears it, so one refetch
   * leads to at most one continueNext.
   */
  var waitForUserAccount = false

  /**
   * Plain back when opened during startup or when only viewing. When agreement is asked for
   * outside startup, back sends the app to the home screen instead of closing this activity.
   */
  public override fun onBackPressed() {
    if (startup || !showAgreeButton) {
      super.onBackPressed()
    } else {
      DiscipleApplication.instance.goToHomeScreen()
    }
  }

  private var startup = false
  private var showAgreeButton = true

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DiscipleApplication.appComponent.inject(this)

    setContentView(R.layout.activity_welcome_onboardingweb)

    // Extras must be present, because of the !!. If a key is missing, startup defaults to false
    // and showAgreeButton defaults to true.
    startup = intent.extras!!.getBoolean(TermsPolicyActivity.Companion.startupKey, false)
    showAgreeButton = intent.extras!!.getBoolean(TermsPolicyActivity.Companion.showAgreeButtonKey, true)

    // These are casts to non-null types, so both extras must be present and non-null or the cast
    // throws.
    legal = intent.extras?.getSerializable(TermsPolicyActivity.Companion.agreedLegalKey) as LegalDto
    legalType = intent.extras?.getSerializable(TermsPolicyActivity.Companion.legalTypeKey) as LegalType

    // For example, LegalType.pp loads privacyPolicy.url. If the chosen part or its url is null,
    // urlData stays null and loadUrl(urlData!!) below throws.
    when (legalType) {
      LegalType.tc -> urlData = legal?.termsConditions?.url
      LegalType.pp -> urlData = legal?.privacyPolicy?.url
      LegalType.both -> urlData = legal?.onboarding?.url
    }

    findViewById<TextView>(R.id.webviewTitle)!!.visibility = View.GONE

    // In view-only mode the button acts like back. Otherwise it starts the agreement flow.
    if (!showAgreeButton) {
      findViewById<DTextView>(R.id.getstarted)!!.text = getString(R.string.go_back)
      findViewById<DTextView>(R.id.getstarted)!!.setOnClickListener({ v -> onBackPressed() })
    } else {
      findViewById<DTextView>(R.id.getstarted)!!.text = getString(R.string.i_agree)
      findViewById<DTextView>(R.id.getstarted)!!.setOnClickListener({ n -> checkNetwork() })
    }

    // The same colour is used for the page and the root layout.
    val color = resources.getColor(R.color.ref_tc_pp_background)

    findViewById<WebView>(R.id.webview)!!.setBackgroundColor(color)
    findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(color)

    // Handle mailto links to open in email client rather than WebView
    val webView = findViewById<WebView>(R.id.webview)!!
    webView.webViewClient = MyClient(this)

    findViewById<WebView>(R.id.webview)!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    findViewById<WebView>(R.id.webview)!!.loadUrl(urlData!!)
  }

  enum class LegalType {
    tc,
    pp,
    both
  }

  /**
   * A disposed CompositeDisposable disposes anything added to it afterwards. Swapping in a fresh
   * one lets later disposables().add calls still work.
   */
  override fun onDestroy() {
    super.onDestroy()
    disposables().dispose()
    setDisposables(io.reactivex.disposables.CompositeDisposable())
  }

  /**
   * With no connection, only a snackbar is shown and nothing is reported. Only the versions for
   * the displayed type are sent. For example, pp sends reportPpTc(ppVersion, null).
   */
  fun checkNetwork() {
    if (!network.isConnected) {
      SnackbarPresenter(this).showNoConnection()
    } else {
      val tc = legal?.termsConditions?.version
      val pp = legal?.privacyPolicy?.version

      if (accountRepository().currentAccount() != null) {
        when (legalType) {
          LegalType.tc -> reportPpTc(null, tc)
          LegalType.pp -> reportPpTc(pp, null)
          LegalType.both -> reportPpTc(pp, tc)
        }
      } else {
        continueNext()
      }
    }
  }

  /**
   * During startup it opens the first onboarding webview at index 0 if any exist, and sign-in
   * otherwise. Outside startup it simply finishes back to the caller.
   */
  fun continueNext() {
    if (startup) {
      val onboarding = appConfig().appRegistration().onboardingWebviews()

      if (onboarding != null && onboarding.size > 0) {
        val firstItem = onboarding.get(0)
        AppNavigator(this).openOnboarding(firstItem, 0, appConfig().appFeatures().registrationEnabled())
      } else {
        AppNavigator(this).openSignIn(appConfig().appRegistration().loginUsingMagicLinks())
      }
    } else {
      finish()
    }
  }

  private var legal: LegalDto? = null
  private var urlData: String? = null
  private var legalType = LegalType.both


  /**
   * These keys pair buildArguments with the extras that onCreate reads.
   */
  companion object {
    private val startupKey = "STARTUP"
    private val showAgreeButtonKey = "SHOWAGREEBUTTON"
    private val agreedLegalKey = "AGREED_LEGAL"
    private val legalTypeKey = "LEGAL_TYPE"
    private val allowBackButtonKey = "ALLOW_BACK_BUTTON"


    /**
     * The startup flag, agree-button flag, LegalDto and LegalType written here are what onCreate
     * reads back. legal may be null here, but onCreate needs it non-null.
     */
    fun buildArguments(legalType: TermsPolicyActivity.LegalType, legal: LegalDto?, startup: Boolean, showAgreeButton: Boolean): Bundle {
      val b = Bundle()

      b.putBoolean(startupKey, startup)
      b.putBoolean(showAgreeButtonKey, showAgreeButton)

      b.putBoolean("show_buttons", false)
      b.putBoolean("allow_zoom", false)
      b.putBoolean("show_sharing", false)
      b.putBoolean("show_loading", false)
      b.putBoolean("ext_links_in_browser", true)
      b.putSerializable(agreedLegalKey, legal)
      b.putSerializable(legalTypeKey, legalType)
      b.putSerializable(allowBackButtonKey, true)

      return b
    }
  }

  /**
   * Installed on the page's WebView so that mailto links leave the WebView.
   */
  class MyClient constructor(private val context: Activity) : WebViewClient() {

    /**
     * ACTION_SENDTO with a bare mailto: data URI limits the chooser to email apps. Recipients and
     * subject travel as extras.
     */
    fun sendEmail(emailAddresses: Array<String>, subject: String) {
      val intent = Intent(Intent.ACTION_SENDTO)
      intent.data = Uri.parse("mailto:")
      intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses)
      intent.putExtra(Intent.EXTRA_SUBJECT, subject)
      context.startActivity(intent)
    }

    /**
     * Returning true stops the WebView from loading the mailto URL. Only the parsed recipient is
     * passed on, with an empty subject. All other URLs get WebViewClient's default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
      if (url.startsWith("mailto:")) {
        val mailTo = MailTo.parse(url)
        val subject = ""
        sendEmail(arrayOf(mailTo.to), subject)
        return true
      } else {
        return super.shouldOverrideUrlLoading(view, url)
      }
    }

  }

  /**
   * The result is observed on the main thread before continueNext runs. The first branch does
   * nothing. The second branch continues only if reportPpTc set the flag, then clears it.
   */
  fun loadUser() {
    disposables().add(accountRepository().fetchAccount()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ b ->
          b.either({ value -> }, { value ->
            if (waitForUserAccount) {
              continueNext()
            }

            waitForUserAccount = false
          })
        }))
  }

  /**
   * Either null argument leaves that document's version out of the update. The first branch
   * continues immediately. The second branch refetches the account first.
   */
  fun reportPpTc(pp: Int?, tc: Int?) {
    disposables().add(accountRepository().fetchLegalDocumentUpdate(pp, tc)
        .subscribe({ b ->
          b.either({ value -> continueNext() }, { value ->
            waitForUserAccount = true

            loadUser()
          })
        }))
  }
}
