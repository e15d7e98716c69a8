/*
 * Runs the registration screen that collects a username, an optional avatar, onboarding custom
 * fields and mailing-list choices, then submits them through RegisterAccountVM. A save tap
 * validates the username and shows the loader. It then uploads the avatar, if one is held, before
 * calling registerUser, or calls registerUser directly. Mailing-list choices are sent at the same
 * time. The view model's live data then drives a chain: an account emission saves the custom
 * fields, a user-updated emission completes onboarding, and the completion result navigates
 * onward. selectedBitmap and selectedImageUri are shared between the remote avatar load, the
 * picker callback and the save handler.
 */
package uk.co.valroro.domain.account

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import app.functions.BaseActionBarActivity
import uk.co.valroro.adapter.MailingListAdapter
import uk.co.valroro.validator.EditProfileFieldValidator
import uk.co.valroro.validator.UsernameValidator
import app.ui.validation.ValidationCallback
import app.navigation.PermissionHelper
import app.navigation.ToastFactory
import app.navigation.addStoragePermissions
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.theme2.ViewStyleAttributes
import app.ui.util.ViewModelFactory
import app.view.exo.ViewUtils
import app.service.session.UploadCountListener
import app.log.DebugLog
import app.account.header.AvatarChooser
import java.io.ByteArrayOutputStream
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFileType
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.model.UserState
import uk.co.valroro.theme.widget.text.DTextInputEditText
import uk.co.valroro.theme.widget.text.DTextInputLayout
import uk.co.valroro.theme.widget.text.DTextView

class RegisterAccountActivity : BaseActionBarActivity() {

    /**
     * Set together by the remote avatar load or by onAvatarSelected; the save handler takes the
     * upload path only when both are non-null.
     */
    var selectedBitmap: Bitmap? = null
    var selectedImageUri: Uri? = null

    /**
     * Read from the displayNameExtraKey extra; it seeds the username field and is handed to
     * UsernameValidator as its starting value.
     */
    var incomingDisplayName: String? = null


    lateinit var fieldsContainer: LinearLayout

    lateinit var userNameLayout: TextInputLayout
    lateinit var userNameHint: TextView
    lateinit var userNameHelper: TextView

    lateinit var userNameEditText: TextInputEditText

    /**
     * Created in onCreate; validate() treats a null validator as failing, so the save button stays
     * disabled until it exists.
     */
    var usernameValidator: UsernameValidator? = null

    private var editProfileFieldValidator = EditProfileFieldValidator()

    lateinit var loader: RelativeLayout
    lateinit var avatarImage: ImageView
    lateinit var tcText: TextView
    lateinit var progressBar: CircleProgressBar
    /**
     * Its selectedItems() are sent to registerMailingLists on every save tap.
     */
    private var mailingAdapter = MailingListAdapter()

    private lateinit var saveButton: TextView

    /**
     * Built on first access, which happens when onCreate registers its observers; the factory
     * passes accountRepository() into RegisterAccountVM.
     */
    private val viewModel by lazy {
        val factory = ViewModelFactory {
            RegisterAccountVM(accountRepository())
        }
        ViewModelProviders.of(this, factory).get(RegisterAccountVM::class.java)
    }

    /**
     * Receives picker results from onActivityResult and reports the chosen image through
     * onAvatarSelected.
     */
    lateinit var imageUploadHelper: AvatarChooser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val parentContainer = findViewById<ViewGroup>(R.id.container)

        // Attaches update_user into the container, so the findViewById lookups below can reach its
        // views.
        LayoutInflater.from(this).inflate(R.layout.update_user, parentContainer, true)

        DiscipleApplication.getAppComponent().inject(this)

        loader = findViewById<RelativeLayout>(R.id.loader)!!
        progressBar = findViewById<CircleProgressBar>(R.id.progress_bar)!!

        imageUploadHelper = AvatarChooser(this)

        incomingDisplayName = intent.getStringExtra(displayNameExtraKey)

        fieldsContainer = findViewById(R.id.profile_edit_container)!!

        // The hint, helper and input layout all sit inside the update_username_container include,
        // so each lookup goes through that view first.
        userNameLayout = findViewById<View>(R.id.update_username_container)!!.findViewById<DTextInputLayout>(R.id.text_input_layout)!!
        userNameHint = findViewById<View>(R.id.update_username_container)!!.findViewById<DTextView>(R.id.tv_hint)!!
        userNameHelper = findViewById<View>(R.id.update_username_container)!!.findViewById<DTextView>(R.id.tv_helper)!!
        userNameEditText = userNameLayout.findViewById<DTextInputEditText>(R.id.text_input_edittext)!!
        tcText = findViewById<DTextView>(R.id.umg_tc)!!
        avatarImage = findViewById<ImageView>(R.id.avatar_image)!!
        saveButton = findViewById<DTextView>(R.id.update_profile_p_done_button)!!

        // The layout's own helper and error text are switched off; username messages go through
        // userNameHelper instead, in the red set here.
        userNameLayout.setHelperTextEnabled(false)
        userNameLayout.setErrorEnabled(false)
        userNameHelper.textColor = resources.getColor(R.color.disciple_red)


        // Same faded underline colour whether or not the field is active
        val theme = ViewStyleAttributes.themeOf(userNameEditText.context)
        val underlineColor_notActive = ViewStyleAttributes.withAlphaFraction(theme.getColor("post_detail"), 0.2f)
        // A negated attribute matches when that state is absent, so these two entries together
        // cover every state of the field.
        val states_notActive = arrayOf(intArrayOf(-android.R.attr.state_active), intArrayOf(android.R.attr.state_active))
        val colors_notActive = intArrayOf(underlineColor_notActive, underlineColor_notActive)
        val myList_notActive = ColorStateList(states_notActive, colors_notActive)
        userNameEditText.backgroundTintList = myList_notActive


        // When an avatar url is passed in, Glide loads it as a rounded avatar with the theme
        // placeholder; otherwise only the placeholder is shown.
        val avatarUrl = intent.getStringExtra(avatarUrlExtraKey)
        if (!avatarUrl.isNullOrEmpty()) {
            GlideImageDisplayer2.displayUrlListener(avatarUrl,
                    avatarImage,
                    ImageScaleType.ROUNDED_AVATAR,
                    ViewStyleAttributes.themeOf(this).getDrawable("avatar_placeholder_post"),
                    object : RequestListener<Bitmap> {
                        // Treats the remote avatar as a picked image: the fixed uri plus the
                        // bitmap make the save handler upload it again. Returning true tells Glide
                        // the listener has handled the result, so only the rounded bitmap set here
                        // is displayed.
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            selectedImageUri = Uri.parse("avatar.png")
                            selectedBitmap = resource
                            avatarImage.setImageBitmap(GlideImageDisplayer2.roundBitmap(
                                    this@RegisterAccountActivity,
                                    selectedBitmap!!
                            ))
                            return true
                        }

                        // Returning false leaves failure handling to Glide's own target.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                    })
        } else {
            avatarImage.setImageDrawable(ViewStyleAttributes.themeOf(this)
                    .getDrawable("avatar_placeholder_post"))
        }



        // The limit passed in is 26. onTooLong shows the helper in red and turns the text and
        // underline red.
        usernameValidator = UsernameValidator(incomingDisplayName, 26, object : ValidationCallback {

            override fun onUnchanged() {

            }

            override fun onTooLong() {
                userNameHelper.visibility = View.VISIBLE
                userNameHelper.text = getString(R.string.error_message_validate_username)
                userNameEditText.setTextColor(userNameEditText.context.resources.getColor(R.color.disciple_red))
                ViewUtils.setUnderlineColor(userNameEditText, userNameEditText.context.resources.getColor(R.color.disciple_red))
            }

            // Changes the helper text and restores the normal text and underline colours; it does
            // not change the helper's visibility.
            override fun onTooShort() {
                userNameHelper.text = getString(R.string.error_message_empty_username)
                val theme = ViewStyleAttributes.themeOf(userNameEditText.context)
                val underlineColor = ViewStyleAttributes.withAlphaFraction(theme.getColor("post_detail"), 0.2f)
                ViewUtils.setUnderlineColor(userNameEditText, underlineColor)
                userNameEditText.setTextColor(ViewStyleAttributes.themeOf(userNameEditText.context).getColor("post_text"))
            }

            // Hides the helper and restores the faded underline and normal text colour.
            override fun onMissing() {
                userNameHelper.visibility = View.GONE
                userNameEditText.setTextColor(ViewStyleAttributes.themeOf(userNameEditText.context).getColor("post_text"))
                val theme = ViewStyleAttributes.themeOf(userNameEditText.context)
                val underlineColor = ViewStyleAttributes.withAlphaFraction(theme.getColor("post_detail"), 0.2f)

                ViewUtils.setUnderlineColor(userNameEditText, underlineColor)
            }
        })


        userNameLayout.hint = getString(R.string.username_hint)

        userNameHint.setText(getString(R.string.username_hint))
        userNameHelper.visibility = View.GONE

        userNameEditText.inputType = InputType.TYPE_CLASS_TEXT

        userNameEditText.maxLines = 1
        // The text is set before the watcher is added, so filling in the incoming name does not
        // fire this watcher.
        userNameEditText.setText(incomingDisplayName, TextView.BufferType.EDITABLE)
        userNameEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke re-runs the whole-form check, which enables or disables the save
                // button.
                validate()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }
        })

        fieldsContainer.onClick { view ->

        }
        // Only the username is checked again here; the custom fields gate the button through
        // validate(). registerMailingLists runs immediately on both paths and does not wait for
        // the avatar upload or the registration.
        saveButton.onClick { view ->
            if (!usernameValidator!!.validate(userNameEditText.text?.toString(), false))
                return@onClick

            setLoading(true)

            if (selectedBitmap != null && selectedImageUri != null) {
                uploadAvatarMoveToNext(selectedBitmap!!, selectedImageUri.toString())
            } else {
                uploadUserData()
            }

            viewModel.registerMailingLists(mailingAdapter.selectedItems())

        }

        // Asks for storage permissions under the CHANGE_AVATAR request code; the answer is handed
        // on in onRequestPermissionsResult.
        this.avatarImage.onClick {
            val permissions = ArrayList<String>()
            permissions.addStoragePermissions()
            PermissionHelper().requestPermissions(this@RegisterAccountActivity, permissions, ActivityRequestCode.CHANGE_AVATAR)
        }

        // LinkMovementMethod makes links inside the terms text clickable, and the transparent
        // highlight hides the tap highlight.
        this.tcText.setHighlightColor(Color.TRANSPARENT)
        this.tcText.movementMethod = LinkMovementMethod.getInstance()


        viewModel.customUserFieldsLiveData.observe(this@RegisterAccountActivity, Observer {
            // onResume reloads the fields each time, so views are added only while the container
            // is empty, which keeps them from being duplicated. Only fields flagged
            // showOnOnboarding get a view: with three fields and two flagged, two views are added.
            if (fieldsContainer.childCount == 0) {
                it.filter { it.showOnOnboarding }
                        .map { getViewForField(it) }
                        .forEach { fieldsContainer.addView(it) }
            }

            validate()
        })


        viewModel.completeOnboardingLiveData.observe(this@RegisterAccountActivity, Observer {
            // startNextActivity runs only when take() yields a non-null value.
            it.take()?.let { result ->
                startNextActivity()
            }
        })


        viewModel.mailingListLiveData.observe(this@RegisterAccountActivity, Observer {
            // An empty list leaves the recycler, its label and the terms text untouched; a
            // non-empty list rebinds the adapter and shows both texts.
            if (it.isNotEmpty()) {
                mailingAdapter.setItems(it)

                findViewById<RecyclerView>(R.id.mail_list)!!.layoutManager = LinearLayoutManager(this@RegisterAccountActivity)
                findViewById<RecyclerView>(R.id.mail_list)!!.adapter = mailingAdapter

                findViewById<DTextView>(R.id.mail_list_label)!!.visibility = View.VISIBLE

                findViewById<DTextView>(R.id.umg_tc)!!.visibility = View.VISIBLE
            }
        })


        viewModel.registrationResultLiveData.observe(this@RegisterAccountActivity, Observer {

        })


        // An account emission starts the save chain by writing the custom field values.
        viewModel.accountLiveData.observe(this@RegisterAccountActivity, Observer {
            saveCustomUserFields()
        })

        viewModel.errorLiveData.observe(this@RegisterAccountActivity, Observer {
            // Any error hides the loader and shows a generic toast.
            setLoading(false)

            ToastFactory().makeToast(this, getString(R.string.error_generic), false, false).show()
        })

        viewModel.userUpdatedLiveData.observe(this@RegisterAccountActivity, Observer {
            // Once the user values are updated, onboarding is completed; its result reaches the
            // completeOnboardingLiveData observer above.
            viewModel.completeOnboarding()
        })

        ActionBarSettings.create().also { s ->
            applyActionBarSettings(s)
        }
    }


    /**
     * Each edit validates that field and then the whole form. Gaining focus validates only that
     * field.
     */
    private fun getViewForField(field: CustomUserField): View {
        val view = CustomUserFieldView(this, field, null, true)
        view.initView()
        view.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                editProfileFieldValidator.validateField(view, true)
                validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        view.setFocusChangedListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editProfileFieldValidator.validateField(view, true)
            }
        })
        return view
    }

    /**
     * Only CustomUserFieldView children write their values; other views are skipped. The body sent
     * is {"values": {...}}; with no children the range 0..-1 is empty and {"values": {}} is sent.
     */
    private fun saveCustomUserFields() {
        val values = JsonObject()

        fieldsContainer.run {
            (0..childCount - 1).forEach {
                val view = getChildAt(it)
                if (view is CustomUserFieldView) {
                    view.writeValueTo(values)
                }
            }
        }

        val userFields = JsonObject()
        userFields.add("values", values)
        viewModel.updateUserValues(userFields)
    }


    /**
     * Runs on every resume, so both lists are fetched again whenever the screen returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadCustomUserFields()
        viewModel.loadMailingList()
    }


    /**
     * With hidePayviewOnOnboarding set, the user always goes to main. Otherwise the paywall opens
     * only for a user who is not subscribed and whose UserState says onboarding should show; a
     * subscribed user goes to main.
     */
    fun startNextActivity() {
        setLoading(false)

        val userState = UserState(appConfig(), accountRepository().currentAccount())

        if (appConfig().appRegistration().hidePayviewOnOnboarding()) {
            navigator.openMainWithDeepLink()
        } else {
            if (!subscriptions().isSubscribed() && userState.shouldShowOnboarding()) {
                navigator.openPayWallOrPrePay(true)
            } else {
                navigator.openMainWithDeepLink()
            }
        }
    }

    fun validate() {
        val fieldsValidated = editProfileFieldValidator.validateAllFields(fieldsContainer)
        // A null validator counts as failing, so the button is enabled only when both checks pass.
        val usernameValidated = usernameValidator?.validate(userNameEditText.text?.toString(), false) ?: false
        saveButton.isEnabled = usernameValidated && fieldsValidated
    }


    /**
     * Empty overrides, so neither banner appears on this screen.
     */
    override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {

    }

    override fun showNotificationBannerWallPost(pn: DeepLinkArguments?) {

    }


    /**
     * Sends only the username and the final true flag; every other argument is null. The result
     * arrives through the account and error observers.
     */
    private fun uploadUserData() {
        viewModel?.registerUser(
                null,
                null,
                null,
                null,
                userNameEditText.text?.toString(),
                null,
                true
        )
    }

    /**
     * The bitmap is cached locally under the current account id and shown at once.
     * currentAccount()!! throws when no account is held.
     */
    private fun uploadAvatarMoveToNext(selectedBitmap: Bitmap, avatarUri: String) {
        this.selectedBitmap = selectedBitmap

        GlideImageDisplayer2.setLocalBitmap(
                this@RegisterAccountActivity,
                selectedBitmap,
                accountRepository().currentAccount()!!.id.toLong()
        )

        GlideImageDisplayer2.displayAvatar(
                api = null,
                imageView = avatarImage,
                userId = accountRepository().currentAccount()!!.id.toLong(),
                desiredHeight = 400f
        )

        loader.visibility = View.VISIBLE
        val stream = ByteArrayOutputStream()
        // JPEG at quality 85 into an in-memory stream, which is uploaded while progress counts
        // drive the progress bar.
        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)

        accountRepository().uploadAvatar(
                UploadMediaFile(
                        UploadMediaFileType.IMAGE,
                        null,
                        avatarUri,
                        stream,
                        null,
                        null
                ), object : UploadCountListener {
            override fun onCountChanged(countChanged: Int) {
                progressBar.setProgress(countChanged)
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Every outcome calls uploadUserData, including left, right and the error
                    // consumer, so registration continues even when the upload does not succeed.
                    // Only the right branch hides the loader here.
                    it.either({ left ->
                        uploadUserData()

                    }, { right ->
                        loader.visibility = View.GONE
                        uploadUserData()
                    })
                }, Consumer {
                    uploadUserData()

                })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result is handed to PermissionHelper together with this activity and the
        // request code.
        PermissionHelper().handleMediaPermissionsReturnValue(
                null,
                this@RegisterAccountActivity,
                requestCode,
                permissions,
                grantResults
        )
    }


    /**
     * Has an empty body and does not call super, so Back is ignored on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.logPair(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is compared with the enum's ordinal. Only a RESULT_OK result with data
        // reaches the AvatarChooser.
        if (requestCode == ActivityRequestCode.CHANGE_AVATAR.ordinal) {

            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    imageUploadHelper.onActivityResult(requestCode, resultCode, data, true, ::onAvatarSelected)
                }

            }
        }
    }

    /**
     * Setting both the bitmap and the uri makes the next save upload this image.
     */
    private fun onAvatarSelected(bitmap: Bitmap, name: String) {
        selectedBitmap = bitmap
        selectedImageUri = Uri.parse(name)
        val rounded = GlideImageDisplayer2.roundBitmap(this@RegisterAccountActivity, bitmap)
        avatarImage.setImageBitmap(rounded)
    }

    companion object {
        /**
         * Both values are read in onCreate; the companion constants below hold the same two
         * strings.
         */
        val displayNameExtraKey = "displayName"
        val avatarUrlExtraKey = "avatarUrl"

        /** The intent extras the navigator fills: the display name and the avatar url read in onCreate. */
        const val EXTERNAL_ID = "displayName"
        const val LEGACY_ID = "avatarUrl"
    }

    /**
     * Used by the save handler, the error observer and startNextActivity to show or hide the
     * full-screen loader.
     */
    fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
    }


}
