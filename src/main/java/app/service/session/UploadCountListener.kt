/*
 * Callback receiving the current number of uploads still in progress.
 */
package app.service.session

interface UploadCountListener {
    fun onCountChanged(inProgressCount: Int)
}
