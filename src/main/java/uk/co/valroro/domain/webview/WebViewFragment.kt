/*
 * Shows a web page in a WebView, configured from an argument Bundle that newInstance builds and
 * setupData reads in onCreate; onViewCreated then applies those settings, wires the WebView
 * clients and loads the url with headers from the stored authentication token. Link clicks pass
 * through onUrlOverrideLoading, and each finished page refreshes the back and forward controls
 * through onPageFinished2. File inputs run in a fixed order: onShowFileChooser stores the page's
 * callback, then either requests permissions or opens the picker, and onActivityResult later
 * delivers the chosen Uris and clears the callback. Full-screen web content is moved into
 * full_screen_parent and moved back out when the page leaves full screen.
 */
package uk.co.valroro.domain.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_webview.*
import org.jetbrains.anko.onClick
import app.functions.BaseActionBarActivity
import app.webview.WebviewUrlParser
import uk.co.valroro.application.DiscipleApplication
import account.auth.LoginDataVault
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import app.ui.fragment.BaseFragment2
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.picker.ActionBarSettings
import app.picker.ActionBarUpdater
import app.picker.ActivityRequestCode
import app.util.intent.IntentUtils
import app.view.exo.ViewUtils

/**
 * Open so subclasses can swap the layout through getLayoutId and override setupData, reloadPage,
 * updateActionBar and the full-screen handling.
 */
open class WebViewFragment : BaseFragment2() {

    /**
     * Request code given to the file picker; onActivityResult acts only on results that carry it.
     * Permission requests use ActivityRequestCode.WEBVIEW_FILE_LOAD.ordinal instead.
     */
    private val requestCode = 1348
    private val urlParser = WebviewUrlParser()
    /**
     * These settings are filled from the argument Bundle by setupData before the view exists, and
     * onViewCreated applies them.
     */
    var showButtons: Boolean = false
    /**
     * onViewCreated sets this to true so that the first onPageFinished2 wipes the history and dims
     * the back button, then resets it to false.
     */
    var clearWebHistory: Boolean = false
    var allowZoom: Boolean = false
    var shareTitle: String? = null
    var showMenu: Boolean = false
    var externalLinksInBrowser: Boolean = false
    var allowUrlShare: Boolean = false
    var url: String? = null
    /**
     * Updated from the page's HTML by the HtmlViewer JavaScript interface; onUrlOverrideLoading
     * checks it together with url to decide whether a link leaves the current page.
     */
    var canonicalUrl: String? = null
    /**
     * Pending chooser callback from onShowFileChooser. It must receive one value, even null or
     * empty, before it is dropped.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var uploadMessage: ValueCallback<Uri>? = null
    private var javascriptInterface: Any? = null
    /**
     * When the picker returns OK with no data, this path becomes the single result.
     */
    private var cameraImagePath: String? = null
    /**
     * Passed to the picker. When true, onActivityResult also reads several Uris from clipData.
     */
    private var multipleFiles: Boolean = false

    @Inject
    lateinit var loginDataVault: LoginDataVault

    /**
     * Injection runs at construction, so loginDataVault is ready before onViewCreated loads the
     * token.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * Passed to urlParser.isPhoneOrMail. Both callbacks use activity!!, so the fragment must be
     * attached when a mail or phone link is clicked.
     */
    val urlParserListener = object : WebviewUrlParser.UrlParserListener {

        override fun onMailTo(uriString: String) {
            IntentUtils.sendEmail(activity!!, uriString)
        }

        override fun onPhoneUri(uri: Uri) {
            IntentUtils.dialPhone(activity!!, uri)
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Stays null on cancel, on a foreign request code or when nothing can be read, and null is
        // still delivered below.
        var results: Array<Uri>? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
                if (uploadMessageArray == null) {
                    return
                }
                // Without intent data, the camera path is the result. If there is no camera path
                // either, results stays null.
                if (intent == null || intent.data == null) {
                    if (cameraImagePath != null) {
                        results = arrayOf(Uri.parse(cameraImagePath))
                    }
                } else {
                    val dataString = intent.dataString
                    Toast.makeText(activity, "FILE:" + dataString, Toast.LENGTH_SHORT).show()
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    } else {
                        // With no data string, only multi-select reads clipData. For 3 selected
                        // files, the array starts as 3 empty Uris and indexes 0, 1 and 2 are then
                        // replaced by the items' Uris.
                        if (multipleFiles) {
                            if (intent.clipData != null) {
                                val numSelectedFiles = intent.clipData!!.itemCount

                                results = Array(numSelectedFiles) { Uri.parse("") }
                                for (i in 0 until numSelectedFiles) {
                                    val item = intent.clipData!!.getItemAt(i)
                                    results[i] = item.uri
                                }
                            }
                        }
                    }
                }
            }
            // Delivering and then nulling the callback completes the page's file input once and
            // stops a later result from reaching a stale callback.
            if (uploadMessageArray != null) {
                uploadMessageArray!!.onReceiveValue(results)
            }
            uploadMessageArray = null

        } else {
            // Below Lollipop only the single-Uri callback is used, and it gets null when the
            // intent is missing or the result is not OK.
            if (requestCode == this.requestCode) {
                if (uploadMessage == null) return
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(result)
                }
                uploadMessage = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated applies them to the views.
        arguments?.let {
            setupData(it)
        }
        setHasOptionsMenu(true)
    }

    /**
     * Returns true when the WebView used the back press to go back, and false so the caller
     * handles it. It relies on the view existing.
     */
    override  fun onBackPressed(): Boolean {
        val canGoBack = webview.canGoBack()
        if (canGoBack) {
            webview.goBack()
        }
        return canGoBack
    }

    open fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the share url from the action bar once the view is gone.
        updateActionBar(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The picker opens only if every permission was granted. An empty grantResults counts as
        // accepted.
        var permissionsAccepted = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsAccepted = false
                break
            }
        }
        if (permissionsAccepted) {
            if (ActivityRequestCode.WEBVIEW_FILE_LOAD == ActivityRequestCode.fromCode(requestCode)) {
                IntentUtils.openFilePicker(activity!!, multipleFiles, this.requestCode)
            }
        } else {
            // On denial the pending chooser gets an empty array, so the page's file input finishes
            // with no files.
            Toast.makeText(activity, R.string.pdf_permission_request_explanation, Toast.LENGTH_SHORT).show()
            uploadMessageArray?.onReceiveValue(arrayOf())
        }
    }

    /** The storage permission was granted (the activity got the result): the pending file chooser opens. */
    fun onPermissionResultCallback() {
        // Uses the same request code as onShowFileChooser, so the result is handled by
        // onActivityResult.
        IntentUtils.openFilePicker(activity!!, multipleFiles, requestCode)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the action bar on every resume, not just the first.
        reloadPage()
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered below as "HtmlViewer". A page script calling showHtml with its HTML updates
        // canonicalUrl, and the previous value is kept when no canonical url is found.
        javascriptInterface = object : Any() {
            @JavascriptInterface
            fun showHtml(html: String) {
                canonicalUrl = IntentUtils.getCanonicalUrl(html) ?: canonicalUrl
            }
        }

        // Downloads are handed to any app that handles ACTION_VIEW for the url. If no such app
        // exists, the exception is caught and nothing happens.
        webview?.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                // no installed app can open this download
            }
        })

        // Forces the first finished page to clear the history, so back navigation cannot return to
        // blank or earlier content.
        clearWebHistory = true

        // Applies the settings that setupData read from the arguments.
        setWebcontrolsVisibility(showButtons)
        setZoom(allowZoom)
        setShareIndicatorVisibility(allowUrlShare)

        webview?.webViewClient = object : WebViewClient() {

            public override fun onPageFinished(view: WebView?, url: String?) {
                // A null view counts as unable to go back or forward.
                onPageFinished2(view?.canGoBack() ?: false, view?.canGoForward() ?: false)
            }

            //handle all url. open outside urls in external browser
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return onUrlOverrideLoading(url)
            }
        }

        //override chrome client. to handle fullscreen toolbar
        webview?.webChromeClient = object : WebChromeClient() {
            override fun onHideCustomView() {
                super.onHideCustomView()
                hideFullScreen()
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                showFullScreen(view)
            }

            @SuppressLint("InlinedApi")
            public override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // The callback is stored first so that both the permission path and the picker
                // path can answer it later. Returning true commits this code to calling it.
                uploadMessageArray = filePathCallback

                if (IntentUtils.hasStoragePermissions(activity!!)) {
                    val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

                    // When both storage and camera are missing, all three permissions are
                    // requested. When only one is missing, just that group is requested. When both
                    // are granted, the picker opens at once.
                    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity!!, permissions, ActivityRequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    } else if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity!!, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), ActivityRequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    } else if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity!!, arrayOf<String>(Manifest.permission.CAMERA), ActivityRequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    } else {
                        IntentUtils.openFilePicker(activity!!, multipleFiles, requestCode)
                    }
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }
        }

        // JavaScript must be on for the HtmlViewer interface to work. DOM storage and the database
        // support web apps.
        webview?.settings?.javaScriptEnabled = true
        webview?.settings?.domStorageEnabled = true
        webview?.settings?.databaseEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources.
            webview?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webview?.addJavascriptInterface(javascriptInterface!!, "HtmlViewer")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are turned on only when the CookieManager reports that cookies
            // are not accepted.
            if (!CookieManager.getInstance().acceptCookie()) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
            }
        }
        // The token must exist here; its asMap() supplies the headers for the first load.
        val token = loginDataVault.loadToken()!!
        onViewCreatedFinished(token)

        setupMoreButton()

        // hide menu three dots on user profile display
        val b = activity?.findViewById<View>(R.id.three_dots_user_profile)
        b?.let { ViewUtils.setVisible(it, !showMenu) }

        b?.let {
            b.onClick {
                // The popup handles only open_in_browser, which opens the url field. Any other
                // item returns false.
                val popupMenu = PopupMenu(activity!!, b)
                popupMenu.inflate(R.menu.menu_web_activity)
                popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.open_in_browser -> {
                                AppNavigator(activity!!).openUrlInBrowser(url)
                                return true
                            }
                        }
                        return false
                    }
                })
                popupMenu.show()
            }
        }
    }

    /** The more button of the web controls opens the page in the browser. */
    private fun setupMoreButton() {
        webcontrol_more.onClick {
            // Opens the url field, which setupData filled from the arguments, not necessarily the
            // page now shown.
            AppNavigator(requireActivity()).openUrlInBrowser(url)
        }
    }

    /** The title of the page, as the share and the action bar show it. */
    val fragmentTitle: String?
        get() = shareTitle

    fun onUrlOverrideLoading(url: String?): Boolean {
        //parse special links handled by the url parser listener, like mail and phone uris
        if (urlParser.isPhoneOrMail(url ?: "", urlParserListener)) {
            return true
        }

        //handle outside urls. open browser
        if (urlParser.isHttp(url ?: "") && IntentUtils.hasUrlChanged(url, this.url, canonicalUrl, "")) {
            if (externalLinksInBrowser) {
                IntentUtils.openUrl(activity!!, url)
                return true
            }
        }

        return false
    }

    /**
     * Example: on the first load with canGoBack true, the back button is enabled, then the history
     * is cleared and the button is dimmed again. Later pages only mirror canGoBack and canGoFwd.
     */
    fun onPageFinished2(canGoBack: Boolean, canGoFwd: Boolean) {
        setBackButton(canGoBack)
        setFwdButton(canGoFwd)
        if (clearWebHistory) {
            clearHistory()
            clearWebHistory = false
            setBackButton(false)
        }
    }

    open fun reloadPage() {
        // The url becomes the action bar's share url only when sharing is allowed; otherwise null
        // is passed.
        updateActionBar(if (!allowUrlShare) null else url)
    }

    /**
     * Keys match those written by newInstance. A missing url becomes an empty string, and missing
     * booleans become false.
     */
    open fun setupData(data: Bundle) {
        allowUrlShare = data.getBoolean("show_sharing")
        url = data.getString("url", "")
        showButtons = data.getBoolean("show_buttons")
        allowZoom = data.getBoolean("allow_zoom")
        externalLinksInBrowser = data.getBoolean("ext_links_in_browser")
        setShowLoading(data.getBoolean("show_loading"))
        shareTitle = data.getString("share_title")
        showMenu = data.getBoolean("show_menu")
    }

    /**
     * Shows or hides the more button of the web controls
     */
    fun setShareIndicatorVisibility(visible: Boolean) {
        if (visible) {
            webcontrol_more?.visibility = View.VISIBLE
        } else {
            webcontrol_more?.visibility = View.GONE
        }
    }

    /**
     * Sets the visibility of the web controls box
     */
    fun setWebcontrolsVisibility(visible: Boolean) {
        if (visible) {
            webcontrols?.visibility = View.VISIBLE
        } else {
            webcontrols?.visibility = View.GONE
        }
    }

    /**
     * Sets if the Back button of the WebView should be enabled or disabled
     */
    fun setBackButton(isEnabled: Boolean) {
        // Enabling sets full opacity and attaches the goBack listener. Disabling changes only the
        // alpha.
        if (isEnabled) {
            webcontrol_back?.alpha = 1.0f
            webcontrol_back?.onClick {
                webview.goBack()
            }
        } else {
            webcontrol_back?.alpha = 0.3f
        }
    }

    /**
     * Sets if the Forward button of the WebView should be enabled or disabled
     */
    fun setFwdButton(isEnabled: Boolean) {
        // Enabling sets full opacity and attaches the goForward listener. Disabling changes only
        // the alpha.
        if (isEnabled) {
            webcontrol_forward?.alpha = 1.0f
            webcontrol_forward?.onClick {
                webview.goForward()
            }
        } else {
            webcontrol_forward?.alpha = 0.3f
        }
    }

    /**
     * Updates the ActionBar with the given share url and the share title
     */
    open fun updateActionBar(title: String?) {
        activity?.let {
            // Posted to the UI thread. Activity is checked again inside because the fragment may
            // detach or the activity may finish before the Runnable runs.
            it.runOnUiThread(Runnable {
                if (activity == null || activity!!.isFinishing) {
                    return@Runnable
                }
                (activity as BaseActionBarActivity?)?.let { actionBarActivity ->
                    ActionBarUpdater.update(actionBarActivity, title, shareTitle)
                }
            })
        }
    }

    fun onViewCreatedFinished(token: AuthenticationToken) {
        // Nothing loads when url is null. Otherwise the token's map is sent as request headers.
        url?.let {
            loadUrl(it, token.asMap())
        }
    }

    fun loadUrl(url: String, headers: Map<String, String>) {
        webview?.loadUrl(url, headers)
    }

    open fun hideFullScreen() {
        // Reverses showFullScreen: it shows the action bar again, empties and hides
        // full_screen_parent, and resets the window flags.
        activity?.findViewById<ViewGroup>(R.id.actionbar_layout)?.visibility = View.VISIBLE
        full_screen_parent?.visibility = View.GONE
        full_screen_parent?.removeAllViews()

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        activity?.window?.decorView?.systemUiVisibility = 0
    }

    open fun showFullScreen(view: View?) {
        // A null view is ignored. Otherwise the action bar is hidden, immersive system UI flags
        // are set and the web content view is placed in full_screen_parent.
        if (view == null) return
        activity?.findViewById<ViewGroup>(R.id.actionbar_layout)?.visibility = View.GONE
        full_screen_parent?.visibility = View.VISIBLE
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        full_screen_parent?.addView(view)
    }

    fun setFileCallbackReset() {
        // Reopens the picker with the same request code, so the result still goes to
        // onActivityResult.
        IntentUtils.openFilePicker(activity!!, multipleFiles, requestCode)
    }

    fun clearHistory() {
        webview?.clearHistory()
    }

    fun setZoom(enable: Boolean) {
        webview?.settings?.builtInZoomControls = enable
    }

    override fun getBottomNavBarVisibility(): Int {
        // The bottom navigation bar is always hidden while this fragment is shown.
        return View.GONE
    }

    fun setShowLoading(showLoading: Boolean) {
    }

    companion object {

        /**
         * Returns the argument Bundle rather than a fragment. Its keys are the ones setupData
         * reads.
         */
        fun newInstance(url: String, showButtons: Boolean, allowZoom: Boolean, showSharing: Boolean,
                        externalLinksInBrowser: Boolean, showLoading: Boolean,
                        shareTitle: String?, showMenu: Boolean): Bundle {
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("show_buttons", showButtons)
            args.putBoolean("allow_zoom", allowZoom)
            args.putBoolean("show_sharing", showSharing)
            args.putBoolean("ext_links_in_browser", externalLinksInBrowser)
            args.putBoolean("show_loading", showLoading)
            args.putString("share_title", shareTitle)
            args.putBoolean("show_menu", showMenu)
            return args
        }
    }

}
