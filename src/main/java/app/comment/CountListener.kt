package app.comment

import app.service.session.UploadCountListener

/**
 * This listener does nothing with any count it receives.
 */
class CountListener : UploadCountListener {
    override fun onCountChanged(count: Int) {
        // Count changes are ignored
    }
}
