package app.comments

import android.view.View
import app.comment.dto.Comment
import app.feed.onefeed.IntHolder
import org.jetbrains.anko.onClick
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2

/** The "load earlier comments" row above the comments; a tap loads the next page. */
class LoadMoreViewHolder(
    val rootView: View,
    private val loadMoreClicked: () -> Unit
) : BaseEndlessListViewHolder2<Comment, IntHolder>(rootView) {

    init {
        rootView.onClick { loadMoreClicked() }
    }
}
