/*
 * Collects an email address, checks it as the user types, and sends it to the account repository's
 * requestPasswordReset. Each text change re-validates the field, enabling the next button and
 * showing or clearing the field error. Tapping next validates again, swaps the button for a
 * spinner and subscribes on the io scheduler, with results handled on the main thread. The first
 * result branch restores the button and shows an error snackbar; the second restores it and passes
 * its value to the magic-link code screen.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.navigation.ImageUtils
import app.notification.SnackbarPresenter
import app.ui.validation.FormValidator

class MagicLinkEmailActivity : BaseActionBarActivity() {

  /**
   * Injection runs at construction, so it is done before onCreate and proceed run.
   */
  init {
    DiscipleApplication.appComponent.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.fragment_magic_link_email)

    // Setup the next button
    findViewById<TextView>(R.id.btn_next)!!.setOnClickListener { proceed() }

    // Some simple validation
    findViewById<TextInputEditText>(R.id.et_input)!!.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        val isValid = FormValidator.isValidEmail(editable.toString())
        val isInError = findViewById<TextInputLayout>(R.id.et_email_layout)!!.isErrorEnabled

        findViewById<TextView>(R.id.btn_next)!!.isEnabled = isValid

        // The error state is only changed on a transition, so repeated invalid keystrokes don't
        // reset the message each time.
        if (!isValid && !isInError) {
          findViewById<TextInputLayout>(R.id.et_email_layout)!!.isErrorEnabled = true
          findViewById<TextInputLayout>(R.id.et_email_layout)!!.error = "Email address invalid"
        } else if (isValid && isInError) {
          findViewById<TextInputLayout>(R.id.et_email_layout)!!.isErrorEnabled = false
        }
      }

      override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

      override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    })

    // Set the background image
    ImageUtils.ImageOps.setBackgroundImage(this,
        R.drawable.ref_welcome_signin_background, R.color.ref_welcome_signin_overlay_color,
        R.integer.ref_welcome_signin_overlay_color_opacity_percent,
        findViewById(R.id.image_background)!!, findViewById(R.id.image_background_overlay)!!)
  }

  private fun proceed() {
    // An invalid address returns here, before the spinner is shown or any request is made.
    if (!FormValidator.validateEmail(findViewById(R.id.et_input))) {
      return
    }

    // Get user email
    val email = findViewById<TextInputEditText>(R.id.et_input)!!.text.toString()
    toggleProgress(true)

    // The subscription is kept in disposables() rather than dropped.
    disposables().add(accountRepository().requestPasswordReset(email)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { either ->
          either.either({
            // Both branches hide the spinner first, so the next button comes back whichever way
            // the request ends.
            toggleProgress(false)
            SnackbarPresenter(this).show(getString(R.string.magic_link_email_error))
          }, {
            toggleProgress(false)
            AppNavigator(this).openMagicLinkCode(it)
          })
        })
  }

  /**
   * Shows the next button or the progress bar, never both, so next can't be tapped while a request
   * is running.
   */
  private fun toggleProgress(visible: Boolean) {
    if (visible) {
      findViewById<TextView>(R.id.btn_next)!!.visibility = View.GONE
      findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
    } else {
      findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
      findViewById<TextView>(R.id.btn_next)!!.visibility = View.VISIBLE
    }
  }

  override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
    // No need to do anything here
  }
}
