/*
 * Shows a post's comments as an endless list: header rows (the post itself and a "load more" row)
 * come before comment rows. Callers feed it lists through update, pick one comment as selected,
 * and merge fetched replies into the list right after their parent comment. Click callbacks are
 * passed in at construction and handed to each view holder. The selected position and the header
 * post live here and are applied to holders as they are bound.
 */
package app.comments

import android.graphics.Typeface
import android.view.View
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.analytics.InviteTracker
import app.comment.dto.Comment
import app.comment.dto.RepliesResponse
import app.endless.list.adapter.EndlessListAdapter
import app.endlesslist.EndlessList
import app.feed.onefeed.IntHolder
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * Header layout index 0 is the post view. The body rows use the wall-comment layout, and the
 * shimmer layout serves as the placeholder row.
 */
class CommentsAdapter(
    private val application: DiscipleApplication,
    private val onCommentClick: (Comment, Int) -> Unit,
    private val popupClick: (Comment, View) -> Unit,
    private val onHeaderClick: (Post, Int, View, Int) -> Unit,
    private val mentionClick: (Mention) -> Unit,
    private val hashtagClick: (Hashtag) -> Unit,
    private val voteClick: (Long, Post) -> Unit,
    private val loadMoreClicked: () -> Unit,
    private val threadedCommentsEnabled: Boolean,
    private val assetType: String
) : EndlessListAdapter<Comment, IntHolder>(R.layout.empty_list_generic, 0, R.layout.shimmer_item_comment, 0,
    arrayListOf(R.layout.item_post_adapter), R.layout.item_wall_comment) {

    @Inject
    lateinit var typefaceRegular: Typeface

    @Inject
    lateinit var typefaceBold: Typeface

    @Inject
    lateinit var inviteTracker: InviteTracker

    /**
     * Emptied on every update and on clearSubscriptions, so click subscriptions do not outlive the
     * list they were made for.
     */
    private val clickSubscriptions: CompositeSubscription = CompositeSubscription()

    var post: Post? = null

    var subscribed = false

    /**
     * Holds -1 when no comment is selected; otherwise it is the adapter position of the selected
     * row.
     */
    private var selectedItem = -1

    init {
        // Must run before injection; the typeface and tracker fields are lateinit and stay unset
        // until inject runs.
        loadingEnabled = false

        // Inject dependencies
        application.component.inject(this)
    }

    fun removeComment(comment: Comment) {
        // Matches the comment itself plus rows whose parentId is its id, so only direct replies go
        // with it.
        val toRemove = getCurrentItems().filter { it.id == comment.id || it.parentId == comment.id}
        removeItems(toRemove)
    }

    fun toggleLoadMore(shouldShow: Boolean) {
        // Clearing also drops the post header layout, and nothing is redrawn until the next
        // notify.
        headerLayouts.clear()
        if (shouldShow) {
            headerLayouts.add(R.layout.load_more_comments)
        }
    }

    fun toggleHeader(shouldShow: Boolean) {
        headerLayouts.clear()
        if (shouldShow) {
            // Order matters: the post header is first and the load-more row second.
            headerLayouts.addAll(mutableListOf(R.layout.item_post_adapter, R.layout.load_more_comments))
        } else {
            headerLayouts.add(R.layout.item_post_adapter)
        }
        notifyDataSetChanged()
    }

    fun clearSubscriptions() {
        clickSubscriptions.clear()
    }

    fun findComment(commentId: String): Comment? = getItemById(commentId)

    fun indexOfComment(comment: Comment): Int = getItemPosition(comment)

    fun getSelectedItemPlaceholder(): Int {
        return selectedItem
    }

    fun setSelected(comment: Comment?) {
        // The old row is refreshed before the reset so that it redraws as unselected; passing null
        // just clears the selection.
        if (selectedItem != -1) {
            notifyItemChanged(selectedItem)
        }
        selectedItem = -1
        if (comment != null) {
            selectedItem = getItemPosition(comment)
            notifyItemChanged(selectedItem)
        }
    }

    override fun createViewState(): IntHolder {
        return IntHolder()
    }

    fun setHeaderPost(post: Post) {
        this.post = post
        notifyDataSetChanged()
    }


    override fun createHeaderViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Comment, IntHolder> {
        // Any other header type, or a non-"posts" asset type, falls back to the load-more holder.
        return if (viewType == 0 && assetType == "posts") {
            PostHeaderViewHolder(view, inviteTracker, onHeaderClick, mentionClick, hashtagClick, voteClick, typefaceRegular, typefaceBold)
        } else {
            LoadMoreViewHolder(view, loadMoreClicked)
        }
    }

    override fun update(newList: EndlessList<Comment>) {
        // Clearing before the base update keeps subscriptions from the old rows from firing on the
        // new list.
        clearSubscriptions()
        super.update(newList)
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Comment, IntHolder> {
        return CommentViewHolder(view, threadedCommentsEnabled, onCommentClick, popupClick, mentionClick, hashtagClick, post)
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Comment, IntHolder>, position: Int) {
        // The post and subscription state are set before the base bind uses them; the arrows are
        // reset only after binding.
        if (holder is PostHeaderViewHolder) {
            holder.post = post
            holder.postView.togglePostScreen(subscribed)
            holder.postView.setEditButtonsVisibilityExternaly(true)
        }
        if (holder is CommentViewHolder) {
            holder.setSelected(position == selectedItem)
        }
        super.onBindViewHolder(holder, position)
        if (holder is PostHeaderViewHolder) {
            holder.resetArrows()
        }
    }

    fun setCommentReplies(input: Comment, replies: RepliesResponse, commentId: String,
                          addToBottom: Boolean) {
        // update parent with additional data
        val parentItem = getItemById(commentId)
        // The parent is refreshed only when its reply count has changed.
        if (parentItem != null && input.id == parentItem.id &&
            parentItem.repliesCount != input.repliesCount) {
            parentItem.repliesCount = input.repliesCount
            parentItem.latestReplies = input.latestReplies
            parentItem.hasMoreReplies = input.hasMoreReplies
            notifyItemChanged(getItemPosition(parentItem))
        }

        // Nothing is merged if the parent is not in the list or the response has no replies.
        if (parentItem == null || replies.replies.isEmpty()) {
            return
        }

        val listFromApi = ArrayList(replies.replies)
        val oldExpandedList= mutableListOf<Comment>()
        val oldExpandedIdMap = HashSet<String>()
        for (comment in listFromApi) {
            oldExpandedIdMap.add(comment.id)
        }
        val mutableList = ArrayList(getCurrentItems())
        // collecting replies from getCurrentItems() to reapend to the api list
        for (c in mutableList) {
            if (c.parentId == commentId) {
                oldExpandedList.add(c)
                // Replies already shown but missing from the response are kept, unless addToBottom
                // is set. Example: shown r1,r2 and fetched r2,r3 give r1,r2,r3.
                if (!oldExpandedIdMap.contains(c.id) && !addToBottom) {
                    listFromApi.add(c)
                }
            }
        }

        // Ordered oldest first by createdAt, so merged replies read chronologically under the
        // parent.
        listFromApi.sortWith(CommentComparator)
        val index = mutableList.indexOf(parentItem)
        val modifiedParent = mutableList.get(index)
        modifiedParent.repliesResponse = replies
        // All earlier replies to this parent are removed, then the merged set goes in starting
        // just after the parent's index.
        mutableList.removeAll(oldExpandedList)
        mutableList.addAll(index + 1 , listFromApi)

        // This goes through the overridden update, so click subscriptions are cleared here too.
        update(EndlessList.NotReady(mutableList))
    }

    override fun onViewDetachedFromWindow(holder: BaseEndlessListViewHolder2<Comment, IntHolder>) {
        super.onViewDetachedFromWindow(holder)
        // Only the post header gets a detach callback.
        if (holder is PostHeaderViewHolder) holder.onDetached()
    }

    /**
     * Ascending by createdAt; the list sort keeps equal timestamps in their existing order.
     */
    internal object CommentComparator : Comparator<Comment> {
        override fun compare(comment: Comment, comment2: Comment): Int {
            return comment.createdAt.compareTo(comment2.createdAt)
        }

    }

    companion object
}
