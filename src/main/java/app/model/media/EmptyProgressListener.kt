/*
 * Lets code that needs an UploadCountListener pass one that discards every count.
 */
package app.model.media

import app.service.session.UploadCountListener

/** Ignores count updates. */
class EmptyProgressListener : UploadCountListener {
    override fun onCountChanged(count: Int) {

    }
}
