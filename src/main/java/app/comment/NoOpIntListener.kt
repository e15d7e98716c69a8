/*
 * An UploadCountListener that ignores every count change it is given.
 */
package app.comment

import app.service.session.UploadCountListener

class NoOpIntListener : UploadCountListener {
    override fun onCountChanged(count: Int) {}
}
