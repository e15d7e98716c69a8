/*
 * Turns raw author fields into an AuthorData and publishes it through LiveData, converting the
 * timestamp into relative-time text with the held Context.
 */
package app.ui.author

import android.content.Context
import androidx.lifecycle.MutableLiveData
import org.joda.time.DateTime
import app.navigation.RelativeTimeFormatter
import app.image.GlideImageDisplayer2

class AuthorDataStore(val context: Context) {
    val authorData = MutableLiveData<AuthorData>()

    fun addAuthor(name:String,
                  authorId:String,
                  placeHolderId: GlideImageDisplayer2.PlaceholderType,
                  avatar:String?,
                  time: DateTime?,
                  verified:Boolean) {

        val ago = RelativeTimeFormatter.timeAgo(context, time)
        // setValue has to run on the main thread, and each call replaces the previous author.
        authorData.setValue(AuthorData(name, authorId, placeHolderId, avatar, verified, ago))
    }
}
