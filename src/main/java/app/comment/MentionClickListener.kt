/*
 * Forwards each mention clicked in a comment's spannable text to that comment's mentionSubject,
 * for its subscribers.
 */
package app.comment

import app.account.switchmaps.Mention
import app.comment.dto.Comment
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

internal class MentionClickListener(private val mComment: Comment)
    : DiscipleSpannableString.MentionClickListener {
  override fun onMentionClick(mention: Mention) {
    mComment.mentionSubject.onNext(mention!!)
  }
}
