package app.model.media

import app.account.switchmaps.Mention
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class MentionClickListener(private val post: Post) : DiscipleSpannableString.MentionClickListener {
    override fun onMentionClick(mention: Mention?) {
        mention?.let { post.onMentionClick.onNext(it) }
    }
}
