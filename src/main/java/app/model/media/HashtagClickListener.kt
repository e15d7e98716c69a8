package app.model.media

import app.account.switchmaps.Hashtag
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class HashtagClickListener(val post: Post) : DiscipleSpannableString.HashTagClickListener {

    override fun onHashtagClick(hashtag: Hashtag?) {
        hashtag?.let { post.onHashtagClick.onNext(it) }
    }
}
