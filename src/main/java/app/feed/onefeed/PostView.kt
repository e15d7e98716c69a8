package app.feed.onefeed

import android.content.ContextWrapper
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.analytics.InviteTracker
import app.image.GlideImageDisplayer2
import app.navigation.AppNavigator
import app.text2.ClickableSpanMovementMethod
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.joda.time.format.DateTimeFormat
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * One post of a feed (R.layout.item_post_adapter): author, group, date, text, hashtags, images, poll and
 * the like / comment / share bar. Taps go to [onClick] with the action codes the wall screens handle
 * (1 comments, 2 likes list, 3 like, 6 unlike, 7 share, 8 group, 12 comments at an image, 13 options).
 */
class PostView(
    val root: View,
    val inviteTracker: InviteTracker,
    val onClick: (post: Post, position: Int, route: View, actionType: Int) -> Unit,
    val mentionClick: (mention: Mention) -> Unit,
    val hashtagClick: (hashtag: Hashtag) -> Unit,
    val voteClick: (optionId: Long, post: Post) -> Unit,
    val typefaceRegular: Typeface,
    val typefaceBold: Typeface
) : BaseEndlessListViewHolder2<Post, IntHolder>(root) {

    private val clickable: View = root.findViewById(R.id.post_clickable)!!
    private val background: View = root.findViewById(R.id.post_background)!!
    private val shadow: View = root.findViewById(R.id.post_shadow)!!
    private val shimmer: View = root.findViewById(R.id.post_shimmer)!!
    private val avatar: ImageView = root.findViewById(R.id.post_author_avatar)!!
    private val authorName: TextView = root.findViewById(R.id.post_author_name)!!
    private val groupName: TextView = root.findViewById(R.id.post_group_name)!!
    private val date: TextView = root.findViewById(R.id.post_date)!!
    private val options: View = root.findViewById(R.id.post_options)!!
    private val title: TextView = root.findViewById(R.id.post_title)!!
    private val tags: TextView = root.findViewById(R.id.post_tags)!!
    private val images: ViewPager = root.findViewById(R.id.post_images)!!
    private val arrowLeft: View = root.findViewById(R.id.post_arrow_left)!!
    private val arrowRight: View = root.findViewById(R.id.post_arrow_right)!!
    private val poll: LinearLayout = root.findViewById(R.id.post_poll)!!
    private val footer: View = root.findViewById(R.id.post_footer)!!
    private val likeButton: ImageView = root.findViewById(R.id.post_like_button)!!
    private val likesCount: TextView = root.findViewById(R.id.post_likes_count)!!
    private val commentButton: View = root.findViewById(R.id.post_comment_button)!!
    private val commentsCount: TextView = root.findViewById(R.id.post_comments_count)!!
    private val shareButton: View = root.findViewById(R.id.post_share_button)!!
    private val sharesCount: TextView = root.findViewById(R.id.post_shares_count)!!

    private val imageAdapter = PostImagePagerAdapter(root.context)
    private var post: Post? = null
    private var interactive = true
    private var showArrows = false
    private var subscribed = false
    private var visibleIds: Disposable? = null
    private var mentionTaps: Disposable? = null
    private var hashtagTaps: Disposable? = null

    init {
        images.adapter = imageAdapter
        authorName.typeface = typefaceBold
        title.typeface = typefaceRegular
        // A finger on a hashtag or mention opens it; elsewhere the touch goes on to the post's clickable area
        title.movementMethod = ClickableSpanMovementMethod()
        title.isClickable = false
        title.isLongClickable = false
        imageAdapter.pageClickListener = object : IndexListener {
            override fun onIndex(index: Int) {
                // A tapped image opens the image viewer on the post's images
                val urls = post?.images?.mapNotNull { it.versions.getImages()?.lastOrNull()?.baseUrl } ?: emptyList()
                var context = root.context
                while (context !is FragmentActivity && context is ContextWrapper) context = context.baseContext
                // A tapped video (after the images and gifs) plays in the video player
                val video = post?.videos?.getOrNull(index - urls.size - (post?.gifs?.size ?: 0))
                if (index < urls.size && context is FragmentActivity) AppNavigator(context).openImageGallery(ArrayList(urls), index)
                else if (video != null && context is FragmentActivity) AppNavigator(context).openVideoPlayer(video.id, video.available, post!!.id.toLong(), post!!.liked, false)
                else post?.let { onClick(it, index, images, 12) }
            }
        }
        images.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateArrows()
            }
        })
        arrowLeft.setOnClickListener { images.currentItem = images.currentItem - 1 }
        arrowRight.setOnClickListener { images.currentItem = images.currentItem + 1 }
        clickable.setOnClickListener { post?.let { onClick(it, adapterPosition, clickable, 1) } }
        commentButton.setOnClickListener { post?.let { onClick(it, adapterPosition, commentButton, 1) } }
        likesCount.setOnClickListener { post?.let { onClick(it, adapterPosition, likesCount, 2) } }
        likeButton.setOnClickListener { post?.let { onClick(it, adapterPosition, likeButton, if (it.liked) 6 else 3) } }
        shareButton.setOnClickListener { post?.let { onClick(it, adapterPosition, shareButton, 7) } }
        groupName.setOnClickListener { post?.let { onClick(it, adapterPosition, groupName, 8) } }
        options.setOnClickListener { post?.let { onClick(it, adapterPosition, options, 13) } }
    }

    fun getClickableView(): View = clickable
    fun getCommentsCountView(): TextView = commentsCount
    fun getFooterView(): View = footer
    fun getTagsView(): View = tags
    fun getTitleView(): TextView = title
    fun getBackgroundView(): View = background
    fun getShadowView(): View = shadow

    override fun bindCustomView(element: Post, viewState: IntHolder?) {
        post = element
        authorName.text = element.author.displayName
        GlideImageDisplayer2.displayAvatar(element.author.avatar, avatar, element.author.id.toLongOrNull() ?: 0L, 40f)
        groupName.text = element.group?.name ?: ""
        groupName.visibility = if (element.group?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        date.text = element.publishedAt?.let { DATE_FORMAT.print(it) } ?: ""

        title.text = element.getSpan() ?: element.content ?: ""
        title.visibility = if (element.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        tags.text = element.hashtags.joinToString(" ") { "#" + it.text }
        tags.visibility = if (element.hashtags.isEmpty()) View.GONE else View.VISIBLE

        mentionTaps?.dispose()
        hashtagTaps?.dispose()
        mentionTaps = element.onMentionClick.subscribe { mentionClick(it) }
        hashtagTaps = element.onHashtagClick.subscribe { hashtagClick(it) }

        val hasMedia = element.images.isNotEmpty() || element.gifs.isNotEmpty() || element.videos.isNotEmpty()
        images.visibility = if (hasMedia) View.VISIBLE else View.GONE
        if (hasMedia && imageAdapter.setData(element.subscriberOnly && !subscribed, element.id, element.images, element.gifs, element.videos)) {
            imageAdapter.calculateDimensions()
            images.layoutParams = images.layoutParams.apply { height = imageAdapter.height }
            imageAdapter.notifyDataSetChanged()
            images.currentItem = viewState?.value ?: 0
        }
        updateArrows()

        bindPoll(element)

        likeButton.isSelected = element.liked
        likesCount.text = element.likesCount.toString()
        commentsCount.text = element.commentsCount.toString()
        commentsCount.visibility = if (element.commentsCount <= 0) View.GONE else View.VISIBLE
        sharesCount.text = element.shareLinksCount.toString()
        commentButton.visibility = if (element.commentable) View.VISIBLE else View.GONE
        likeButton.visibility = if (element.likeable) View.VISIBLE else View.GONE
        shareButton.visibility = if (element.shareable) View.VISIBLE else View.GONE
        setInteractive(interactive)
    }

    private fun bindPoll(element: Post) {
        poll.removeAllViews()
        val postPoll = element.poll
        poll.visibility = if (postPoll == null) View.GONE else View.VISIBLE
        postPoll ?: return
        val showResults = postPoll.isFinished || (postPoll.hasVoted() && !postPoll.resultsHiddenUntilVoted) ||
                (postPoll.hasVoted() && !postPoll.resultsHiddenUntilFinished)
        postPoll.questions.forEach { question ->
            val option = TextView(root.context)
            option.text = if (showResults) "${question.content ?: ""}  ${postPoll.getPercent(question)}%" else question.content ?: ""
            option.isSelected = question.voted
            option.setPadding(0, 8, 0, 8)
            if (!postPoll.isFinished && !postPoll.hasVoted()) {
                option.setOnClickListener { voteClick(question.id, element) }
            }
            poll.addView(option)
        }
    }

    /** Whether the user may see subscriber-only content: otherwise such a post's media shows blurred. */
    fun togglePostScreen(subscribed: Boolean) {
        this.subscribed = subscribed
        post?.let { bindCustomView(it, null) }
    }

    /** Shows the options (edit, delete...) button, for one's own post. */
    fun setEditButtonsVisibilityExternaly(visible: Boolean) {
        options.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Removes the chosen answers, e.g. after a vote failed. */
    fun resetVotes() {
        post?.poll?.questions?.forEach { it.voted = false }
        post?.let { bindPoll(it) }
    }

    fun showArrows(show: Boolean) {
        showArrows = show
        updateArrows()
    }

    private fun updateArrows() {
        val count = imageAdapter.count
        arrowLeft.visibility = if (showArrows && count > 1 && images.currentItem > 0) View.VISIBLE else View.GONE
        arrowRight.visibility = if (showArrows && count > 1 && images.currentItem < count - 1) View.VISIBLE else View.GONE
    }

    fun setShimmerVisible(visible: Boolean) {
        shimmer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Whether the buttons of the post react to taps (not while it is only previewed). */
    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        listOf(clickable, likeButton, likesCount, commentButton, shareButton, options, groupName).forEach {
            it.isEnabled = interactive
        }
    }

    /** Follows which posts are on screen; nothing to do for a post row but drop the last subscription. */
    fun observeVisiblePostIds(postIds: PublishSubject<String>) {
        visibleIds?.dispose()
        visibleIds = postIds.filter { it == post?.id }.subscribe { updateArrows() }
    }

    fun onDetached() {
        visibleIds?.dispose()
        visibleIds = null
    }

    /** Drops the images and subscriptions of the row. */
    fun release() {
        onDetached()
        mentionTaps?.dispose()
        hashtagTaps?.dispose()
        GlideImageDisplayer2.clear(avatar)
    }

    companion object {
        private val DATE_FORMAT = DateTimeFormat.shortDateTime()
    }
}
