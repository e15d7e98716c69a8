/*
 * Callback that reports whether the last permission request was granted in full.
 */
package app.navigation

interface PermissionListener {
    fun onSuccess()
    fun onFailure()
}
