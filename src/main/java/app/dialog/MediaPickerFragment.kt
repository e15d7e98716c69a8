package app.dialog

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import app.navigation.PermissionHelper
import app.picker.RequestCode
import java.io.File
import uk.co.valroro.ilovemeuni.R

/**
 * Lets the user take a photo or video or pick one from the gallery. Each choice first asks for its
 * permissions; the host activity hands the permission result to
 * PermissionHelper.handleMediaPermissionsReturnValue(this, ...), which opens the camera or the gallery.
 * The camera writes into [fileName]; the picked media comes back to the activity's onActivityResult.
 */
class MediaPickerFragment : DialogFragment() {

    /** The file the camera was asked to write the last photo or video into. */
    var fileName: String? = null

    private val permissionHelper = PermissionHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(KEY_FILE_NAME)?.let { fileName = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILE_NAME, fileName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val allowVideo = arguments?.getBoolean(ARG_ALLOW_VIDEO, true) ?: true
        val multiple = arguments?.getBoolean(ARG_MULTIPLE, false) ?: false
        val choices = mutableListOf(
            getString(R.string.media_picker_take_photo) to RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA,
            getString(R.string.media_picker_choose_photo) to
                    if (multiple) RequestCode.MEDIAPICKERFRAGMENT_MULTIPLE_PHOTO_GALLERY else RequestCode.MEDIAPICKERFRAGMENT_PHOTO_GALLERY
        )
        if (allowVideo) {
            choices.add(getString(R.string.media_picker_record_video) to RequestCode.MEDIAPICKERFRAGMENT_VIDEO_CAMERA)
            choices.add(getString(R.string.media_picker_choose_video) to RequestCode.MEDIAPICKERFRAGMENT_VIDEO_GALLERY)
        }
        return AlertDialog.Builder(requireActivity())
            .setItems(choices.map { it.first }.toTypedArray()) { _, which ->
                val requestCode = choices[which].second
                permissionHelper.handlePermission(requireActivity(), permissionsFor(requestCode), requestCode)
            }
            .create()
    }

    private fun permissionsFor(requestCode: RequestCode): MutableList<String> = when (requestCode) {
        RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA ->
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        RequestCode.MEDIAPICKERFRAGMENT_VIDEO_CAMERA ->
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else -> mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** Opens the camera to take a photo into a new file ([fileName]); the result comes back as PICK_CAMERA. */
    fun openPhotoCamera(activity: Activity) {
        openCamera(activity, MediaStore.ACTION_IMAGE_CAPTURE, Environment.DIRECTORY_PICTURES, ".jpg", RequestCode.PICK_CAMERA)
    }

    /** Opens the camera to record a video into a new file ([fileName]); the result comes back as PICK_VIDEO. */
    fun openVideoCamera(activity: Activity) {
        openCamera(activity, MediaStore.ACTION_VIDEO_CAPTURE, Environment.DIRECTORY_MOVIES, ".mp4", RequestCode.PICK_VIDEO)
    }

    private fun openCamera(activity: Activity, action: String, directory: String, suffix: String, requestCode: RequestCode) {
        val file = File.createTempFile("capture_", suffix, activity.getExternalFilesDir(directory))
        fileName = file.absolutePath
        val uri = FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, file)
        val intent = Intent(action)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        permissionHelper.grantCameraPermission(activity, intent, uri)
        activity.startActivityForResult(intent, requestCode.ordinal)
    }

    companion object {
        const val TAG = "MEDIA_PICKER"
        private const val KEY_FILE_NAME = "KEY_FILE_NAME"
        private const val ARG_ALLOW_VIDEO = "ARG_ALLOW_VIDEO"
        private const val ARG_MULTIPLE = "ARG_MULTIPLE"
        private const val PROVIDER_AUTHORITY = "uk.co.valroro.ilovemeuni.provider"

        fun newInstance(allowVideo: Boolean = true, multiple: Boolean = false): MediaPickerFragment {
            val fragment = MediaPickerFragment()
            val args = Bundle()
            args.putBoolean(ARG_ALLOW_VIDEO, allowVideo)
            args.putBoolean(ARG_MULTIPLE, multiple)
            fragment.arguments = args
            return fragment
        }
    }
}
