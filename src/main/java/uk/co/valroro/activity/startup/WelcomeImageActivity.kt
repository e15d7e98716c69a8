/*
 * Shows the welcome image and a get-started button. After checking connectivity, the button routes
 * to the combined legal page when an onboarding legal URL is configured. Otherwise it goes to the
 * first onboarding webview, or to sign-in when there are none.
 */
package uk.co.valroro.activity.startup

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import app.functions.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R
import app.connectivity.NetworkAvailability
import app.notification.SnackbarPresenter

public class WelcomeImageActivity : BaseActionBarActivity() {

  @Inject lateinit var network: NetworkAvailability

  /**
   * Drawable resource id shown as the welcome image.
   */
  val backgroundId = R.drawable.ref_welcome_signin_signup_image_background

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DiscipleApplication.appComponent.inject(this)

    setContentView(R.layout.activity_welcome_image)
    val getstarted = findViewById<TextView>(R.id.getstarted)!!
    val welcomeImage = findViewById<ImageView>(R.id.welcome_image)!!
    welcomeImage.setImageDrawable(resources?.getDrawable(backgroundId))
    getstarted.setOnClickListener({ v ->
      onButtonNextClicked()
    })
  }

  fun onButtonNextClicked() {
    if (!network.isConnected) {
      SnackbarPresenter(this).showNoConnection()
    } else {
      val legal = appConfig().appRegistration().legal()

      // If onboarding is present, its url must be non-null, because of the !!. An empty url skips
      // the legal page.
      if (legal != null && legal.onboarding != null && legal.onboarding!!.url!!.isNotEmpty()) {
        // Opens the combined page with the startup flag set to true.
        navigator.openTermsPolicy(TermsPolicyActivity.LegalType.both, legal, true)
      } else {
        val onboarding = appConfig().appRegistration().onboardingWebviews()

        // The same fallback order is used in TermsPolicyActivity.continueNext.
        if (onboarding != null && onboarding.size > 0) {
          val firstItem = appConfig().appRegistration().onboardingWebviews()!!.get(0)
          navigator.openOnboarding(firstItem, 0, appConfig().appFeatures().registrationEnabled())
        } else {
          navigator.openSignIn(appConfig().appRegistration().loginUsingMagicLinks())
        }
      }
    }
  }
}
