/*
 * Drives a screen that switches between email sign-up and email log-in, and also offers Facebook
 * and Google buttons when those providers are set up. onCreate binds the views, wires text
 * watchers and click handlers, builds a Google API client only when a web client id string
 * resource exists, and then subscribes to the LiveData streams of RegisterViewModel. The form
 * button calls performRegister or performLogin, which validate the fields and hand the credentials
 * to the view model, and results come back through the observers. A successful registration
 * triggers a log-in with the same typed credentials, and a successful log-in runs push
 * registration before navigating on. The flags isRegistration, credentialsMode and
 * loginFromRegister are shared state that the handlers set and the observers read to decide how to
 * react.
 */
package uk.co.valroro.domain.register

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.material.textfield.TextInputLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.onClick
import org.jetbrains.anko.enabled
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.ilovemeuni.R
import app.functions.BaseActionBarActivity
import app.application.PushRegistrar
import app.application.SubscriptionTracker
import app.inject.register.InviteChannel
import app.inject.register.RegisterViewModel
import app.navigation.AppNavigator
import app.navigation.FacebookHelper
import app.navigation.ToastFactory
import app.connectivity.NetworkAvailability
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode
import app.resources.ViewIds
import app.theme2.ViewStyleAttributes
import app.ui.util.ViewModelFactory
import app.ui.validation.FormValidator

class RegisterUserActivity : BaseActionBarActivity() {

    /**
     * Overridden with an empty body, so this screen ignores live-stream banner updates.
     */
    override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {}

    /**
     * Built lazily on first access, which happens only after onCreate has assigned
     * callbackManager, so the factory receives the real manager. ViewModelProviders keeps the
     * instance across configuration changes, so the factory lambda runs only when no stored
     * instance exists.
     */
    private val viewModel: RegisterViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory { RegisterViewModel(accountRepository(), callbackManager, appConfig()) }).get(RegisterViewModel::class.java)
    }

    private lateinit var loginRegisterTitle: TextView
    private lateinit var facebookRegisterButtonText: TextView
    private lateinit var googleRegisterButtonText: TextView
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var passwordSubTest: TextView
    private lateinit var signInButton: TextView
    private lateinit var logInButton: TextView
    private lateinit var progressBarContainer: RelativeLayout
    /**
     * Created in onCreate through FacebookHelper and given to the view model, which also receives
     * every activity result through handleActivityResult.
     */
    private var callbackManager: CallbackManager? = null
    @Inject
    lateinit var mToastHelper: ToastFactory
    @Inject
    lateinit var pushRegistrar: PushRegistrar
    private lateinit var passwordTextInput: TextInputLayout
    /**
     * Set when an email registration error makes the screen retry as a log-in, so the loginError
     * observer can show a register-specific message once and then clear it.
     */
    private var loginFromRegister = false

    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * True while the form is in sign-up mode; setupRegistration and setupLogin flip it, and
     * onBackPressed reads it.
     */
    var isRegistration = false
    /**
     * Copied from the app features in onCreate; when false the screen starts in log-in mode and
     * back never returns to sign-up.
     */
    var isRegistrationEnabled = true
    /**
     * Records which provider began the current attempt; the registerError observer and
     * continueToNextActivityForSelectedProvider branch on it.
     */
    var credentialsMode = InviteChannel.email

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before showToast or signedIn use mToastHelper or pushRegistrar.
        DiscipleApplication.getAppComponent().inject(this)
        this.setContentView(R.layout.activity_register_user)
        // Clearing the translucent flag and enabling system bar backgrounds are both needed for
        // the statusBarColor set next to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ViewStyleAttributes.themeOf(this@RegisterUserActivity).getColor("wall_background")
        callbackManager = FacebookHelper.createCallbackManager(this)

        this.isRegistrationEnabled = appConfig().appFeatures().registrationEnabled()
        isRegistration = isRegistrationEnabled

        // The !! assertions make a missing view fail here in onCreate rather than at a later use.
        loginRegisterTitle = findViewById(ViewIds.login_register_title)!!
        facebookRegisterButtonText = findViewById(ViewIds.facebook_register_button_text)!!
        googleRegisterButtonText = findViewById(ViewIds.google_register_text)!!
        emailEditText = findViewById(ViewIds.reg_email)!!
        passwordEditText = findViewById(ViewIds.reg_password)!!
        passwordSubTest = findViewById(ViewIds.password_sub_text)!!

        signInButton = findViewById(ViewIds.sign_up_p_sign_up_button)!!
        logInButton = findViewById(ViewIds.sign_up_p_log_in_button)!!
        progressBarContainer = findViewById(ViewIds.progress_bar_container)!!
        passwordTextInput = findViewById(ViewIds.password_text_input)!!
        passwordTextInput.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(ViewStyleAttributes.themeOf(this@RegisterUserActivity).getColor("wall_text")))

        // Hints use the theme's wall_text colour with its alpha scaled by 0.5.
        val hintTextColor = ViewStyleAttributes.withAlphaFraction(ViewStyleAttributes.themeOf(this@RegisterUserActivity).getColor("wall_text"), 0.5f)
        emailEditText.setHintTextColor(hintTextColor)
        passwordEditText.setHintTextColor(hintTextColor)


        passwordEditText.onFocusChangeListener = focusChangeListener
        emailEditText.onFocusChangeListener = focusChangeListener
        // Sets the button state once for whatever text the fields hold now; the watchers below
        // keep it current after each edit.
        validateButton()
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    validateButton()
                }
            }
        })

        signInButton.enabled = FormValidator.isValidEmail(emailEditText.text.toString())
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    validateButton()
                }
            }
        })

        // The mode is recorded before the network check, so it changes even when the attempt stops
        // for lack of a connection. Logging out first clears any current Facebook session so the
        // log-in flow starts fresh.
        facebookRegisterButtonText.onClick {
            credentialsMode = InviteChannel.facebook
            if (!checkNetworkAndShowError()) return@onClick
            LoginManager.getInstance().logOut()
            FacebookHelper.logIn(this)
        }

        // Stops early when no web client id exists; otherwise the spinner is shown and the sign-in
        // result returns through onActivityResult, keyed by the request code's ordinal.
        googleRegisterButtonText.onClick {
            credentialsMode = InviteChannel.gmail
            if (!isGoogleConfigured()) return@onClick
            showLoading()
            val signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
            startActivityForResult(signInIntent, ActivityRequestCode.GOOGLE_SIGN_IN.ordinal)
        }

        logInButton.onClick { setupLogin() }

        facebookRegisterButtonText.visibility = if(FacebookHelper.isLoginEnabled(this)) View.VISIBLE else View.GONE
        googleRegisterButtonText.visibility = if(isGoogleConfigured()) View.VISIBLE else View.GONE

        if (isGoogleConfigured()) {
            // Uses the same resource lookup as isGoogleConfigured; the id token request needs that
            // web client id. enableAutoManage ties the client's connection to this activity, with
            // an empty failure listener.
            val apiKeyId = resources.getIdentifier("default_web_client_id", "string", packageName)
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("profile"), Scope("email"))
                    .requestIdToken(this.getString(apiKeyId))
                    .build()

            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .enableAutoManage(this, { })
                    .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
                    .build()
        }

        if (isRegistrationEnabled) {
            setupRegistration()
        } else {
            setupLogin()
        }

        viewModel.registrationSuccess.observe(this, Observer {
            SubscriptionTracker(it.id).logEvent("fb_mobile_complete_registration")
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            viewModel.logIn(email, password)
        })

        // Branches are tried in order and the first match wins; an error matching none of them
        // only hides the spinner.
        viewModel.registerError.observe(this, Observer {
            hideLoading()
            if (credentialsMode == InviteChannel.email && (it.isEmailError())){
                // The account may already exist: try logging in with the entered credentials
                loginFromRegister = true
                performLogin()
            } else if (credentialsMode == InviteChannel.facebook && (it.facebookRegisterEmailMissing())){
                showToast(R.string.facebook_register_email_missing)
            } else if (credentialsMode == InviteChannel.gmail && (it.googleUserAlreadyTaken())){
                showToast(R.string.email_already_taken)
            } else if (it.emailAlreadyTaken()) {
                showToast(R.string.email_already_taken)
            }
        })

        viewModel.registerErrorMessage.observe(this, Observer {
            hideLoading()
            mToastHelper.makeToast(this, getString(it), false, false).show()
        })

        // Example: after an email registration error triggered the retry, loginFromRegister is
        // true, so the email field shows the register-specific message and the flag resets;
        // otherwise an errorCode of 403 shows the plain log-in message. In every case the spinner
        // hides and a long toast appears.
        viewModel.loginError.observe(this, Observer {
            if (loginFromRegister){
                loginFromRegister = false
                emailEditText.error = emailEditText.resources.getString(R.string.error_message_login_from_register)
                emailEditText.requestFocus()
            } else if (it.errorCode == 403 ){
                emailEditText.error = emailEditText.resources.getString(R.string.error_message_login)
                emailEditText.requestFocus()
            }
            hideLoading()
            Toast.makeText(this, getString(R.string.login_email_failed), Toast.LENGTH_LONG).show()
        })

        viewModel.loginSuccess.observe(this, Observer {
            signedIn(it)
        })

        viewModel.finished.observe(this, Observer { })

        viewModel.loading.observe(this, Observer {
            if (it) showLoading()
            else hideLoading()
        })

        viewModel.toastMessage.observe(this, Observer { showToast(it) })
    }

    /**
     * Only the Facebook handler calls this check; when offline it shows a short toast and returns
     * false.
     */
    private fun checkNetworkAndShowError(): Boolean {
        val isConnected = NetworkAvailability.isAnyNetworkConnected(this)
        if (!isConnected) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
        return isConnected
    }

    /**
     * Only a connected client is detached from auto-management and disconnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isGoogleConfigured()) {
            mGoogleApiClient?.let {
                if (it.isConnected) {
                    it.stopAutoManage(this)
                    it.disconnect()
                }
            }
        }
    }

    /**
     * Switches the shared form to log-in mode, turning the password sub-text into a password-reset
     * link. The log-in switch button becomes INVISIBLE, so it keeps its layout space, and the form
     * button now calls performLogin.
     */
    private fun setupLogin() {
        isRegistration = false
        loginRegisterTitle.text = getString(R.string.com_facebook_loginview_log_in_button)
        passwordSubTest.text = getString(R.string.login_forgotten_password)
        emailEditText.error = null
        passwordEditText.error = null
        passwordSubTest.onClick { AppNavigator(this).openPasswordReset(null) }
        signInButton.text = getString(R.string.sign_up_p_log_in)
        facebookRegisterButtonText.text = getString(R.string.log_in_with_facebook)
        googleRegisterButtonText.text = getString(R.string.log_in_with_google)
        logInButton.visibility = View.INVISIBLE
        signInButton.setOnClickListener { performLogin() }
        applyActionBarSettings(ActionBarSettings.createNoneEmpty())
    }

    protected fun hideLoading() {
        progressBarContainer.visibility = View.GONE
    }

    /**
     * Both validators run before the check because each result is stored in its own val, so each
     * field can show its own error; if either fails no request is sent and the spinner stays
     * hidden.
     */
    private fun performRegister() {
        credentialsMode = InviteChannel.email
        val isEmailValid = FormValidator.validateEmail(emailEditText)
        val isPassValid = FormValidator.validatePassword(passwordEditText)
        if (isEmailValid && isPassValid) {
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            viewModel.register(email, password)
            showLoading()
        }
    }

    /**
     * Same validation pattern as performRegister; the registerError observer also calls this to
     * retry an email sign-up as a log-in with the same fields.
     */
    private fun performLogin() {
        credentialsMode = InviteChannel.email
        val isEmailValid = FormValidator.validateEmail(emailEditText)
        val isPassValid = FormValidator.validatePassword(passwordEditText)
        if (isEmailValid && isPassValid) {
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            viewModel.logIn(email, password)
            showLoading()
        }
    }

    /**
     * getIdentifier returns 0 when no string resource of that name exists, which turns all Google
     * features off.
     */
    private fun isGoogleConfigured(): Boolean {
        val apiKeyId = resources.getIdentifier("default_web_client_id", "string", packageName)
        return apiKeyId != 0
    }

    private fun validateButton() {
        val isEmailValid = FormValidator.isValidEmail(emailEditText.text.toString())
        val isPasswordValid = passwordEditText.text.toString().length > 0

        signInButton.enabled = isEmailValid && isPasswordValid
    }

    /**
     * Every result, including the Google sign-in result, is passed to the view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * From log-in mode with registration enabled, back returns to sign-up; otherwise
     * finishAffinity closes this activity and those below it with the same affinity.
     */
    override fun onBackPressed() {
        if (isRegistrationEnabled && !isRegistration)
            setupRegistration()
        else
            finishAffinity()
    }

    /**
     * Mirrors setupLogin for sign-up mode; the empty click handler stops the password-reset link
     * set by setupLogin from firing, and errors are cleared so stale messages do not carry across
     * modes.
     */
    private fun setupRegistration() {
        isRegistration = true
        passwordSubTest.text = getString(R.string.minimum_eight_characters)
        passwordSubTest.onClick { }
        loginRegisterTitle.text = getString(R.string.sign_up_label)
        emailEditText.hint = getString(R.string.sign_up_email_hint)
        passwordEditText.hint = getString(R.string.sign_up_password_hint)
        emailEditText.error = null
        passwordEditText.error = null
        facebookRegisterButtonText.text = getString(R.string.sign_up_with_facebook)
        googleRegisterButtonText.text = getString(R.string.sign_up_with_google)
        logInButton.visibility = View.VISIBLE
        signInButton.text = getString(R.string.register_signup)
        signInButton.setOnClickListener { performRegister() }
        applyActionBarSettings(ActionBarSettings.createNoneEmpty())
    }

    /**
     * Uses the injected toast factory with both flags true, unlike registerErrorMessage, which
     * passes false twice.
     */
    override fun showToast(res: Int) {
        mToastHelper.makeToast(this, getString(res), true, true).show()
    }

    protected fun showLoading() {
        progressBarContainer.visibility = View.VISIBLE
    }

    /**
     * Resets the view model state, then navigates on whether push registration succeeds or fails.
     */
    private fun signedIn(account: Account) {
        viewModel.resetState()
        pushRegistrar.register(this, object : PushRegistrar.RegistrationListener {
            override fun onSuccess() {
                continueToNextActivityForSelectedProvider(account)
            }

            override fun onError() {
                continueToNextActivityForSelectedProvider(account)
            }
        })
    }

    /**
     * Chooses the second argument by provider: the stored Google or Facebook token, or for email
     * the baseUrl of the last avatar image, which is null when any link in that chain is missing.
     */
    private fun continueToNextActivityForSelectedProvider(account: Account) {
        when (credentialsMode) {

            InviteChannel.gmail -> continueToNextActivity(account, viewModel.googleToken)
            InviteChannel.email -> continueToNextActivity(account, account.avatar?.versions?.getImages()?.lastOrNull()?.baseUrl)
            InviteChannel.facebook -> continueToNextActivity(account, viewModel.facebookToken)
        }
    }

    private fun continueToNextActivity(account: Account, avatar: String?) {
        // Launched on GlobalScope, so the sync is not tied to this activity and navigation does
        // not wait for it.
        GlobalScope.launch { billingRepository.syncAAwithGooglePlay() }
        hideLoading()
        AppNavigator(this).openAccountOrDeepLink(account, avatar)
    }

    /**
     * A no-op listener assigned to both fields; as a property it is initialised at construction,
     * before onCreate reads it.
     */
    private val focusChangeListener = View.OnFocusChangeListener { _, _ -> }

    companion object
}
