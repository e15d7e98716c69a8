/*
 * Lets the user ask for an account recovery email. onCreate reads an optional email from the
 * launch extras written by createExtras, binds the views, routes the keyboard Go action and the
 * reset button to submitEmail, and picks a blurred or plain background. submitEmail checks the
 * address format and passes valid input to requestPasswordReset. That method calls the account
 * repository on the io scheduler and handles the Either result on the main thread. On success the
 * ViewSwitcher advances to a confirmation view whose message depends on whether an email was
 * preloaded, and the continue button closes the screen.
 */
package uk.co.valroro.activity

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import uk.co.valroro.application.DiscipleApplication
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.ilovemeuni.R
import app.navigation.ImageUtils

class PasswordresetActivity : BaseActionBarActivity() {

    private lateinit var emailEditText: EditText
    private lateinit var emailContainer: View
    private lateinit var resetButton: Button
    private lateinit var continueButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var backgroundImage: ImageView
    private lateinit var backgroundOverlay: View
    private lateinit var emailLayout: TextInputLayout

    /**
     * Set only from the "preloadedEmail" extra. When non-empty, it fills the field, relabels the
     * reset button and selects the change-style success message.
     */
    private var preloadedEmail: String? = null

    /**
     * Becomes true only inside the success callback. Nothing writes it from savedInstanceState, so
     * it is still false when onCreate checks it.
     */
    private var emailSent: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DiscipleApplication.getAppComponent().inject(this)

        setContentView(R.layout.activity_reset_password)

        val bundle = intent.extras
        if (bundle != null) {
            // This key must match the one written by createExtras.
            if (bundle.containsKey("preloadedEmail")) {
                preloadedEmail = bundle.getString("preloadedEmail")
            }
        }

        emailEditText = findViewById(R.id.email)!!
        emailLayout = findViewById(R.id.email_layout)!!
        emailContainer = findViewById(R.id.reg_email_container)!!
        resetButton = findViewById(R.id.btn_reset_password)!!
        continueButton = findViewById(R.id.btn_continue)!!
        progressBar = findViewById(R.id.loader)!!
        messageView = findViewById(R.id.message)!!
        viewSwitcher = findViewById(R.id.viewswitcher)!!

        backgroundImage = findViewById(R.id.reset_password_image)!!
        backgroundOverlay = findViewById(R.id.reset_password_image_overlay)!!

        // Tapping anywhere in the container focuses the field and forces the soft keyboard open.
        emailContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                emailEditText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(emailEditText, InputMethodManager.SHOW_FORCED)
            }
        })

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Any edit clears a validation error left by a previous submit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailLayout.error = null
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        emailEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Go action submits. Returning false for any other action leaves it to
                // the default editor handling.
                return when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        submitEmail()
                        true
                    }
                    else -> false
                }
            }
        })

        resetButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submitEmail()
            }
        })

        continueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        if (emailSent) {
            viewSwitcher.showNext()
        }

        val imageOps = ImageUtils.ImageOps
        val overlayColor = imageOps.getColorWithOpacity(resources,
                R.color.ref_password_reset_background_overlay_color,
                R.integer.ref_password_reset_background_overlay_opacity_percent)

        // Only a bitmap resource goes through the blur path. For other drawable types, the overlay
        // is hidden and the drawable is shown unchanged.
        val backgroundDrawable = resources.getDrawable(R.drawable.ref_password_reset_background)
        if (backgroundDrawable is BitmapDrawable) {
            imageOps.setBlurredBackground(backgroundImage, R.drawable.ref_password_reset_background, this)
            backgroundOverlay.setBackgroundColor(overlayColor)
            backgroundOverlay.visibility = View.VISIBLE

        } else {
            backgroundOverlay.visibility = View.INVISIBLE
            backgroundImage.setImageDrawable(backgroundDrawable)
        }

        // isNullOrEmpty treats a missing extra, a null value and an empty string the same way.
        if (!preloadedEmail.isNullOrEmpty()) {
            emailEditText.setText(preloadedEmail)
            resetButton.setText(R.string.change_password)
        }
    }

    /**
     * Left empty, so live stream status changes have no effect on this screen.
     */
    override fun showLiveStreamBanner(liveNow: Boolean, liveStreamId: String) { }

    private fun submitEmail() {
        // The keyboard is hidden before validation, whether or not the address passes.
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(emailEditText.windowToken, 0)
        val emailAddress = emailEditText.editableText.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            emailLayout.error = resources.getString(R.string.error_message_validate_email)
        } else {
            // The progress bar is hidden again in both branches of the result callback.
            progressBar.visibility = View.VISIBLE
            requestPasswordReset(emailAddress)
        }
    }

    private fun requestPasswordReset(email: String) {
        // The subscription goes into the collection returned by disposables(), so it is tracked
        // with this screen's other subscriptions.
        disposables().add(
                accountRepository()
                        .requestAccountRecovery(email)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Either<BasicError, String>> {
                            override fun accept(response: Either<BasicError, String>) {
                                // The error branch only hides the progress bar. No message is
                                // shown, the form view stays in place and the user can submit
                                // again.
                                response.either({
                                    error: BasicError ->
                                    progressBar.visibility = View.GONE

                                }, {
                                    value: String ->
                                    progressBar.visibility = View.GONE

                                    // Moves from the form child to the confirmation child. Because
                                    // the button stays in the form view, a second request cannot
                                    // be started from here.
                                    viewSwitcher.showNext()
                                    emailSent = true
                                    if (!preloadedEmail.isNullOrEmpty()) {
                                        messageView.setText(R.string.reset_successful_change)
                                    } else {
                                        messageView.setText(R.string.reset_successful)
                                    }
                                })
                            }
                        })
        )
    }

    companion object {
        /**
         * Builds the extras used to launch this screen. A null email is stored as a null string,
         * which onCreate handles like an absent one.
         */
        fun createExtras(preloadedEmail: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("preloadedEmail", preloadedEmail)
            return bundle
        }
    }
}
