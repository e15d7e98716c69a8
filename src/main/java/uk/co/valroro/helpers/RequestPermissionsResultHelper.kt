package uk.co.valroro.helpers

import androidx.fragment.app.FragmentActivity
import app.dialog.MediaPickerFragment
import app.navigation.PermissionHelper

/** Hands a screen's permission result on: a granted media permission opens the camera or gallery it was asked for. */
class RequestPermissionsResultHelper {

    fun onRequestPermissionsResult(mediaPicker: MediaPickerFragment?, activity: FragmentActivity, requestCode: Int,
                                   permissions: Array<out String>, grantResults: IntArray) {
        PermissionHelper().handleMediaPermissionsReturnValue(mediaPicker, activity, requestCode, permissions, grantResults)
    }
}
