/*
 * Forwards each hashtag tap in a comment's text to that comment's hashtagSubject, so the subject's
 * subscribers receive the tapped hashtag.
 */
package app.comment

import app.account.switchmaps.Hashtag
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import app.comment.dto.Comment

class HashtagTapHandler(private val comment: Comment) : DiscipleSpannableString.HashTagClickListener {
    override fun onHashtagClick(hashtag: Hashtag) {
        comment.hashtagSubject.onNext(hashtag!!)
    }
}
