package app.util.intent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.picker.ActivityRequestCode
import java.net.URI
import java.net.URISyntaxException
import uk.co.valroro.ilovemeuni.R

object IntentUtils {

    /**
     * Extract the domain
     *
     * @param- accepts only cannonical url(if it exists) or url
     * @return- host name of the domain, returns null if url is null or invalid.
     */
    fun getHost2(url: String?): String? {
        if (url != null) {
            try {
                // A string that parses but has no authority, such as a relative path, gives a null
                // host as well.
                return URI(url)?.getHost()
            } catch (e: URISyntaxException) {
                return null
            }

        } else {
            return null
        }
    }

    /**
     * This will return canonical URL from the <link rel="canonical" href="url here" /> tag
     *
     * @param- html content
     * @return- url from the tag, returns null if url is empty.
     */
    fun getCanonicalUrl(html: String): String? {
        // With an empty base URI, relative hrefs are returned as written, not resolved.
        val d = org.jsoup.Jsoup.parse(html, "")
        val links: org.jsoup.select.Elements = d.head().select("link[rel=canonical]")

        if (!links.isEmpty()) {
            val url = links.first().attr("href")

            // A link tag with no href yields an empty string, which is reported as null.
            if (url.length != 0) {
                return url
            }

        }

        return null
    }

    fun openFilePicker(activity: Activity, addMultipleFiles: Boolean, requestCode: Int) {
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.setType("*/*")
        if (addMultipleFiles) {
            // Only a hint to the picker; several picks may come back as ClipData instead of a
            // single data Uri.
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        val intentArray = arrayOf<Intent>()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        // An empty array adds no extra entries to the chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        activity.startActivityForResult(chooserIntent, requestCode)
    }

    /**
     * Opens the URL with a view intent; does nothing if the url is null.
     *
     * @param activity
     * @param url
     */
    fun openUrl(activity: Activity, url: String?) {
        if (url != null) {
            // Uri.parse does not validate; if no activity handles the Uri, startActivity throws.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * @param activity
     * @param uriString uri handed to the send-to intent; the chooser is titled with the contact subject
     */
    fun sendEmail(activity: Activity, uriString: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uriString))
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.contact_us_subject)))
    }

    fun dialPhone(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    /**
     * Compares the hosts of the url, the original url and the canonical url
     * to decide whether the url has changed.
     */
    fun hasUrlChanged(url: String?, originalUrl: String?, canonicalUrl: String?, supportUrl: String): Boolean {
        // getting host name from url's
        val originalUrlHost = IntentUtils.getHost2(originalUrl)
        val urlHost = IntentUtils.getHost2(url)
        val canonicalUrlHost = IntentUtils.getHost2(canonicalUrl)

        if (urlHost != null) {// paying attention to host name
            // A missing canonical host counts as unchanged. Only a differing canonical host
            // reports a change.
            return if (canonicalUrlHost != null) {
                canonicalUrlHost != urlHost
            } else {
                false
            }
        } else { // error condition, focuses on originalUrl
            // Neither url nor originalUrl has a host.
            if (originalUrlHost == null) { // very bad error condition
                return true
            } else if (urlHost != originalUrlHost) {
                if (originalUrl != supportUrl) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Checks the storage and camera permissions needed for web view file loading,
     * requesting them if they are missing.
     */
    fun hasStoragePermissions(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permWrite = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permWrite != PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat
                        .requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                                ActivityRequestCode.WEBVIEW_FILE_LOAD.ordinal)
                // False even if the user grants access. The answer arrives later through the
                // activity's permission result callback.
                return false
            } else {
                return true
            }

        } else { // permissions are granted at install time before API 23
            return true
        }
    }
}
