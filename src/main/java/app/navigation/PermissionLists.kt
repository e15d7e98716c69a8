/*
 * Extension helpers that append the permissions needed for camera or storage requests, adding
 * media-location access only on API 29 and above.
 */
package app.navigation

import android.Manifest.permission.ACCESS_MEDIA_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

fun MutableList<String>.addCameraPermissions() {
    // Appends without checking for duplicates, so calling both helpers on one list repeats the
    // storage entries.
    add(WRITE_EXTERNAL_STORAGE)
    add(READ_EXTERNAL_STORAGE)
    add(CAMERA)

    if (android.os.Build.VERSION.SDK_INT >= 29) {
        add(ACCESS_MEDIA_LOCATION)
    }
}

fun MutableList<String>.addStoragePermissions() {
    add(WRITE_EXTERNAL_STORAGE)
    add(READ_EXTERNAL_STORAGE)

    if (android.os.Build.VERSION.SDK_INT >= 29) {
        add(ACCESS_MEDIA_LOCATION)
    }
}
