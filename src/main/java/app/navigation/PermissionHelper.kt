/*
 * Requests runtime permissions and acts on the result that the platform later returns. Each
 * request call stores its listener and silent flag in this instance, so the result must be handled
 * by the same instance, and a newer request replaces the older listener. On success, the request
 * code picks a follow-up: opening a camera through the picker dialog, launching a gallery or file
 * chooser, or calling back a WebViewFragment. Then the listener is told of success or failure on
 * the UI thread, and a toast shows on failure unless the request was silent.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.MediaPickerFragment
import app.picker.RequestCode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.domain.webview.WebViewFragment
import uk.co.valroro.ilovemeuni.R

class PermissionHelper {
    var listener: PermissionListener? = null
    /**
     * When true, a denied request still notifies the listener but shows no toast.
     */
    private var silent: Boolean = false

    /**
     * Passes a null listener, so any listener kept from an earlier request is cleared.
     */
    fun handlePermission(activity: Activity, permissionList: MutableList<String>, reqCode: RequestCode) {
        handlePermission(activity, permissionList, reqCode, null, false)
    }

    fun requestPermissions(activity: Activity, permissionList: MutableList<String>, reqCode: RequestCode, listener: PermissionListener? = null) {
        handlePermission(activity, permissionList, reqCode, listener, false)
    }

    fun requestPermissionsWithListener(activity: Activity, permissionList: MutableList<String>, reqCode: RequestCode, listener: PermissionListener?, silent: Boolean) {
        handlePermission(activity, permissionList, reqCode, listener, silent)
    }

    /**
     * This and handlePermissionsResult forward their arguments unchanged to the same handler.
     */
    fun onRequestPermissionsResult(mediaPickerDialog: MediaPickerFragment?, activity: FragmentActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        handleMediaPermissionsReturnValue(mediaPickerDialog, activity, requestCode, permissions, grantResults)

    fun handlePermissionsResult(mediaPickerDialog: MediaPickerFragment?, activity: FragmentActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        handleMediaPermissionsReturnValue(mediaPickerDialog, activity, requestCode, permissions, grantResults)

    fun handleMediaPermissionsReturnValue(mediaPickerDialog: MediaPickerFragment?, activity: FragmentActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Counts as granted only if every result is granted; an empty grantResults array also
        // counts as granted, because all() is true on an empty array.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (granted) {
            // If fromCode yields null, no follow-up runs, but the listener is still notified
            // below.
            val reqCode = RequestCode.fromCode(requestCode)
            reqCode?.let {
                when (it) {
                    RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA -> {
                        mediaPickerDialog?.openPhotoCamera(activity)
                    }
                    RequestCode.MEDIAPICKERFRAGMENT_VIDEO_CAMERA -> {
                        mediaPickerDialog?.openVideoCamera(activity)
                    }
                    RequestCode.MEDIAPICKERFRAGMENT_PHOTO_GALLERY -> {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                        // Shares the PICK_MEDIA result code with the multiple-photo case, so the
                        // result code alone does not tell the two apart.
                        activity.startActivityForResult(photoPickerIntent, RequestCode.PICK_MEDIA.ordinal)
                    }
                    RequestCode.MEDIAPICKERFRAGMENT_MULTIPLE_PHOTO_GALLERY -> {
                        val photoMultiplePickerIntent = Intent()
                        photoMultiplePickerIntent.type = "image/*"
                        photoMultiplePickerIntent.action = Intent.ACTION_GET_CONTENT
                        photoMultiplePickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        activity.startActivityForResult(photoMultiplePickerIntent, RequestCode.PICK_MEDIA.ordinal)
                    }
                    RequestCode.MEDIAPICKERFRAGMENT_VIDEO_GALLERY -> {
                        val videoPickerIntent = Intent()
                        videoPickerIntent.type = "video/*"
                        videoPickerIntent.action = Intent.ACTION_GET_CONTENT
                        activity.startActivityForResult(
                            Intent.createChooser(videoPickerIntent, "Select Video"), 
                            RequestCode.PICK_MEDIA_VIDEO.ordinal
                        )
                    }
                    RequestCode.CHANGE_AVATAR -> {
                        val editProfilePickerIntent = Intent()
                        // The wildcard type is narrowed to the listed image formats by
                        // EXTRA_MIME_TYPES.
                        editProfilePickerIntent.type = "*/*"
                        editProfilePickerIntent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/x-ms-bmp", "image/gif", "image/jpeg", "image/png", "image/webp", "image/bmp")
                        )
                        editProfilePickerIntent.action = Intent.ACTION_GET_CONTENT
                        activity.startActivityForResult(
                            Intent.createChooser(editProfilePickerIntent, "Select Picture"), 
                            RequestCode.CHANGE_AVATAR.ordinal
                        )
                    }
                    RequestCode.WEBVIEW_FILE_LOAD -> {
                        // Searches the children of the primary navigation fragment. If no
                        // WebViewFragment is found, nothing runs here and control falls through to
                        // the listener notification.
                        activity.supportFragmentManager.primaryNavigationFragment
                            ?.childFragmentManager?.fragments
                            ?.find { fragment -> fragment is WebViewFragment }
                            ?.let {
                                (it as WebViewFragment).onPermissionResultCallback()
                                // The listener below is not notified in this case
                                return
                            }
                    }
                    else -> {

                    }
                }
            }
        }
        // Anko runs this block on a background thread and then posts to the UI thread, so the
        // listener is called after this method has returned.
        doAsync {
            uiThread {
                if (granted) {
                    listener?.onSuccess()
                } else {
                    listener?.onFailure()
                    if (!silent) {
                        // Uses the application instance's context, so the toast does not depend on
                        // the activity passed in.
                        Toast.makeText(DiscipleApplication.getInstance().applicationContext, R.string.missing_permission, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Grants read and write access on uri to each app that can handle intent, so that app can
     * write to the URI when it is launched with that intent.
     */
    fun grantCameraPermission(context: Context, intent: Intent, uri: Uri) {
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * The request code sent is the enum's ordinal, which the result handler maps back with
     * RequestCode.fromCode. The platform delivers the result through a later callback, so the
     * listener and flag stored after the call are already in place when it arrives.
     */
    fun handlePermission(activity: Activity, permissionList: MutableList<String>, reqCode: RequestCode, listener: PermissionListener?, silent: Boolean) {
        ActivityCompat.requestPermissions(activity, permissionList.toTypedArray(), reqCode.ordinal)
        this.listener = listener
        this.silent = silent
    }
}
