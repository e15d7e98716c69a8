/*
 * Callback contract that receives integer progress updates and a success flag on completion.
 */
package app.attachment

interface AttachMediaListener {

    fun onProgress(progress: Int)

    fun onComplete(success: Boolean)
}
