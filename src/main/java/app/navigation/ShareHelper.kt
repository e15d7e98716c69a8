/*
 * Sends plain-text share intents through the system chooser. shareFromPost and shareText build the
 * message text and go through shareLinkText and startShareIntent, which add the link and the
 * share_text_append string. shareContent sends its text unchanged. firstSentence shortens a post's
 * content to its opening sentence.
 */
package app.navigation

import android.app.Activity
import android.net.Uri
import app.log.DebugLog
import java.util.regex.Pattern
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.ilovemeuni.R

class ShareHelper {
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun shareFromPost(post: Post, activity: Activity, shareLink: ShareLink) {

         // A missing link becomes an empty string, so shareLinkText always gets a non-null value
         // from this path.
         val shareUrl: String = shareLink.url?:""
        this.shareLinkText(shareUrl,
                post.author.displayName, activity,
                contentText =  firstSentence(post.content ?: ""))

    }

    fun shareText(shareUrl: String?, title: CharSequence, activity: Activity) {
        // The message reads "<title> - Shared from the official <app_name> app".
        shareLinkText(shareUrl, title, activity, "$title - Shared from the official ${activity.getString(R.string.app_name)} app")
    }

    fun shareLinkText(shareUrl: String?, title: CharSequence, activity: Activity, contentText: String) {
        DebugLog.d(shareUrl)
        val uri = if (shareUrl == null) null else Uri.parse(shareUrl)
        startShareIntent(uri, title, activity, contentText)
    }

    private fun startShareIntent(uri: Uri?, title: CharSequence, context: Activity, content: String) {
        val intent = android.content.Intent()
        intent.action = android.content.Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_TITLE, title)
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title)
        // The message is the content, then " - ", then the link, then the appended resource text.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "$content"+ " - " + uri + context.getString(R.string.share_text_append))

        context.startActivity(android.content.Intent.createChooser(intent, "Share"))
    }

    /**
     * Unlike startShareIntent, this adds no link or appended text.
     */
    fun shareContent(title: CharSequence, activity: Activity, contentText: String) {
        val intent = android.content.Intent()
        intent.action = android.content.Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_TITLE, title)
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title)
        intent.putExtra(android.content.Intent.EXTRA_TEXT, contentText)
        activity.startActivity(android.content.Intent.createChooser(intent, "Share"))
    }

    private fun firstSentence(content: String): String  {
        var result = content
        // Without MULTILINE or DOTALL, the match must begin at the start of the input and cannot
        // cross a newline. For "Hi there. More" the result is "Hi there.". For "Line one\nNext."
        // nothing matches, so the whole content is returned.
        val pattern = Pattern.compile("(^.*?[\\.!\\?])(?:\\s|$)")
        val matcher = pattern.matcher(content)
        if (matcher.find()) {
            if (matcher.groupCount() > 0) result = matcher.group(1)
        }
        return result
    }
}
