/*
 * Lets the user pick a new avatar image and decodes it. The host calls requestAvatarChange first,
 * which asks for storage permissions under the CHANGE_AVATAR request code. It then passes its
 * activity result to onActivityResult. That method turns the picked content into a path, decodes a
 * bitmap, sets it as the current account's local image and can hand the bitmap and path back to
 * the caller.
 */
package app.account.header

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import app.image.GlideImageDisplayer2
import app.log.DebugLog
import app.navigation.ImageUtils.ImageOps
import app.navigation.PermissionHelper
import app.navigation.UriPathResolver
import app.navigation.addStoragePermissions
import app.picker.ActivityRequestCode
import uk.co.valroro.application.DiscipleApplication

class AvatarChooser(private val activity: Activity) {

    /**
     * Injection runs at construction, so accountRepository is set before onActivityResult reads
     * it.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    @field:Inject lateinit var accountRepository: AccountRepository

    fun requestAvatarChange() {
        val permissions = mutableListOf<String>()
        permissions.addStoragePermissions()
        PermissionHelper().requestPermissions(activity, permissions, ActivityRequestCode.CHANGE_AVATAR)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?,
                         notifyImageChange: Boolean = false,
                         action: (bitmap: Bitmap, path: String) -> Unit) {
        DebugLog.logPair(requestCode, resultCode)
        // The request code is compared with the ordinal of CHANGE_AVATAR. Any other code, or a
        // cancelled pick, does nothing.
        if (requestCode == ActivityRequestCode.CHANGE_AVATAR.ordinal && resultCode == Activity.RESULT_OK) {
            // The Intent and its Uri are asserted non-null. If the resolver returns a null path,
            // no image is set.
            UriPathResolver.instance.getContentPath(activity, data!!.data!!)?.let { path ->
                // this workaround allow us to support real path
                val uri = if (!path.contains("://")) Uri.parse("file://$path") else Uri.parse(path)
                ImageOps.decodeUriOriented(activity, uri)?.apply {
                    // The bitmap is stored under the id of the signed-in account, so getAccount2()
                    // must not be null here.
                    GlideImageDisplayer2.setLocalBitmap(activity, this, accountRepository.getAccount2()!!.id.toLong())
                    // notifyImageChange defaults to false, so the action runs only when the caller
                    // opts in.
                    if (notifyImageChange) action(this, uri.path!!)
                }
            }
        }
    }
}
