/*
 * Upload lifecycle callbacks keyed by group id; only the start callback accepts a null groupId.
 */
package app.service.session

interface UploadStatusListener {
    fun onUploadStarted(groupId: String?)

    fun onUploadProgress(groupId: String)

    fun onUploadFinished(groupId: String)

    fun onUploadFailed(groupId: String)
}
