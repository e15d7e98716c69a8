/*
 * Shows Post items in an endless list through PostView holders, using IntHolder as per-item view
 * state. Click, mention, hashtag and vote callbacks are handed to every holder it creates.
 * Scrolling code reports the visible position range, and the adapter publishes the ids of posts in
 * that range on one shared subject. Each PostView observes that subject when attached to the
 * window and gets onDetached when it leaves. Loading is switched off and dependency injection runs
 * at construction.
 */
package app.feed.onefeed

import android.graphics.Typeface
import android.view.View
import androidx.annotation.LayoutRes
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.analytics.InviteTracker
import app.endless.list.adapter.EndlessListAdapter
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

open class PostListAdapter(
    private val application: DiscipleApplication,
    var onClick: (post: Post, position: Int, route: View, actionType: Int) -> Unit,
    val mentionClick: (mention: Mention) -> Unit,
    val hashtagClick: (hashtag: Hashtag) -> Unit,
    val voteClick: (optionId: Long, post: Post) -> Unit,
    headers: ArrayList<Int> = arrayListOf(),
    @LayoutRes emptyList: Int = R.layout.empty_list_generic
)
    : EndlessListAdapter<Post, IntHolder>(emptyList, loaderLayout = R.layout.shimmer_item_post, customLayout = R.layout.item_post_adapter, headerLayouts = headers) {

    /**
     * These lateinit fields must be set before createCustomViewHolder first runs, or reading them
     * throws; init calls component.inject(this).
     */
    lateinit  var inviteTracker: InviteTracker
    lateinit  var typefaceRegular: Typeface
    lateinit  var typefaceBold: Typeface
    /**
     * Both flags are applied to every PostView on each bind.
     */
    var shimmerVisible = false
    var interactive = true
    /**
     * Being a PublishSubject, it gives holders only ids emitted after they subscribe, which is
     * what refreshVisibleRange is for.
     */
    private val postIdSubject : PublishSubject<String> = PublishSubject.create()
    /**
     * (-1, -1) means no range has been reported yet.
     */
    private var visibleRange: Pair<Int, Int> = Pair(-1, -1)

    init {
        loadingEnabled = false
        application.component.inject(this)
    }

    /**
     * Emits only when the range changes; reporting (3, 7) twice in a row emits once.
     */
    fun setVisibleRange(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        if(visibleRange.first != firstVisiblePosition ||
                visibleRange.second != lastVisiblePosition){
            emitVisiblePostIds(firstVisiblePosition, lastVisiblePosition)
            visibleRange = Pair(firstVisiblePosition, lastVisiblePosition)
        }
    }

    /**
     * Re-emits the last stored range, and does nothing until a range has been reported.
     */
    fun refreshVisibleRange() {
        if(visibleRange.first != -1 &&
            visibleRange.second != -1){
            emitVisiblePostIds(visibleRange.first, visibleRange.second)
        }
    }

    /**
     * Clamps the range to existing positions and skips positions with no item. Example: range (-1,
     * 5) with 4 items gives first 0 and last 3, so ids for positions 0 to 3 are emitted. With no
     * items, last is -1 and nothing is emitted.
     */
    private fun emitVisiblePostIds(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        val first = firstVisiblePosition.coerceAtLeast(0)
        val last = lastVisiblePosition.coerceAtMost(itemCount - 1)
        (first..last)
                .filter { it in firstVisiblePosition..lastVisiblePosition }
                .mapNotNull {
                    getItemAtPositionSafe(it)?.id
                }
                .forEach { postIdSubject.onNext(it) }
    }


    /**
     * Flags are set before super binds the post, so the holder has them when its data is bound.
     */
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post, IntHolder>, position: Int, payloads: MutableList<Any>) {
        if (holder is PostView) {
            holder.setShimmerVisible(shimmerVisible)
            holder.setInteractive(interactive)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewDetachedFromWindow(holder: BaseEndlessListViewHolder2<Post, IntHolder>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PostView) {
            holder.onDetached()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseEndlessListViewHolder2<Post, IntHolder>) {
        super.onViewAttachedToWindow(holder)
        if (holder is PostView) {
            // Each attach subscribes the holder to the visible post ids again.
            holder.observeVisiblePostIds(postIdSubject)
        }
    }

    override fun createViewState() = IntHolder()

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Post, IntHolder> =
            PostView(view, inviteTracker, onClick, mentionClick, hashtagClick, voteClick, typefaceRegular, typefaceBold)
}
