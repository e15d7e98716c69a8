/*
 * Provides a base fragment that shows posts in a recycler list. In onViewCreated it sets the host
 * activity's floating button icon, creates a PostClickListener and installs the subclass's
 * adapter. It also subscribes to the listener's event streams so that each like, share, edit or
 * delete patches the matching adapter item. postSelected records the tapped post and sends menu
 * actions to the listener, and onResume reloads that post from postRepository. Because adapter and
 * postClickListener are lateinit, onViewCreated must run before onResume, postSelected or the
 * visibility listener touch them.
 */
package app.inject.wall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.functions.BaseActionBarActivity
import app.domain.posts.PostClickListener
import app.feed.onefeed.CommentInteractionListener
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.fragment.BaseRecyclerFragment2
import app.log.DebugLog
import app.navigation.AppNavigator
import app.picker.ActivityRequestCode
import app.view.exo.DiscipleRecyclerViewListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import shared.common.view.ViewDrawables
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.wall.PostOnWallFragment
import uk.co.valroro.ilovemeuni.R

abstract class BaseWallFragment : BaseRecyclerFragment2(), AnalyticsFeedDataProvider {

    /**
     * Set by postSelected and read in onResume, which reloads this post and replaces it in the
     * adapter.
     */
    protected var clickedPostId: String? = null
    /**
     * Assigned in onViewCreated from getPostsAdapter(). Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adapter: PostsListAdapter
    protected lateinit var postClickListener: PostClickListener
    protected var floatingButton: FloatingActionButton? = null
    /**
     * Created on the first commentListener() call and reused afterwards.
     */
    private var commentInteractionListener: CommentInteractionListener? = null

    /**
     * Runs at construction, so the injected members are set before any lifecycle callback.
     */
    init {
        DiscipleApplication.getAppComponent().inject(this)
    }

    /**
     * Called on each onViewCreated, and its result replaces adapter.
     */
    protected abstract fun getPostsAdapter(): PostsListAdapter

    /** What taps on mentions, hashtags and poll answers in the posts do. */
    fun commentListener(): CommentInteractionListener =
        commentInteractionListener ?: CommentInteractionListener(requireActivity()).also { commentInteractionListener = it }
    open fun getFeedType(): FeedType = FeedType.group
    /**
     * An empty key suppresses the analytics in postSelected case 8 and in onItemVisible.
     */
    open fun getGroupKey(): String = ""

    /**
     * Maps itemId 1 to 14 to listener actions, and any other id does nothing beyond recording
     * clickedPostId. For example, itemId 12 with viewPage 2 calls openCommentsAt(post, 2). The
     * anchor view is used only by 13.
     */
    fun postSelected(post: Post, itemId: Int, anchor: View, viewPage: Int) {
        clickedPostId = post.id
        when (itemId) {
            1 -> postClickListener.openComments(post)
            2 -> postClickListener.openLikes(post)
            3 -> postClickListener.like(post)
            4 -> postClickListener.share(post)
            5 -> postClickListener.delete(post)
            6 -> postClickListener.unlike(post)
            7 -> {
                postClickListener.openShare(post)
                // This event is sent even when the group key is empty, unlike case 8.
                DiscipleApplication.getInstance().analyticsFacade.postFeedActionButton(post.id, getFeedType(), getGroupKey())
            }
            8 -> {
                postClickListener.openGroup(post)
                if (getGroupKey().isNotEmpty())
                DiscipleApplication.getInstance().analyticsFacade.postFeedActionButton(post.id, getFeedType(), getGroupKey())
            }
            9 -> postClickListener.report(post)
            10 -> postClickListener.hide(post)
            11 -> postClickListener.copyLink(post)
            12 -> postClickListener.openCommentsAt(post, viewPage)
            13 -> postClickListener.showOptions(post, anchor)
            14 -> postClickListener.edit(post)
        }
    }

    /**
     * Hook called on every onResume, empty by default. onPause later calls clearSubscriptions().
     */
    open fun subscribeServices() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the POST_UPDATED ordinal. The edited post's Long id is read from the extra named
        // after that enum, and it falls back to -1 when data or the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityRequestCode.POST_UPDATED.ordinal) {
            val postToEditId = data?.getLongExtra(ActivityRequestCode.POST_UPDATED.name, -1) ?: -1
            if (postToEditId > -1) {
                val editedPost = postRepository.getPostById(postToEditId.toString())
                // The `!!` throws if the repository has no post with this id.
                adapter.updateItem(editedPost!!)
            }
        }
        DebugLog.logValue("GASS: resultCode: $resultCode, requestCode: $requestCode, intent: $data")
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        subscribeServices()
        // Shows the shimmer placeholder only while loadingState reports loading.
        adapter.shimmerVisible = loadingState.isLoading()
        // The local copy allows a smart cast, since the property is a mutable var.
        val clickedPostId = clickedPostId
        if (clickedPostId != null) {
            val post = postRepository.getPostById(clickedPostId)
            if (post != null)
                adapter.updateItem(post)
        }
        // Redraws every row whether or not a post was reloaded.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up in the host activity rather than this fragment's view, so it is null when the
        // activity has no such button.
        floatingButton = activity?.findViewById(R.id.floating_button)
        floatingButton?.let { fab ->
            ViewDrawables.setDrawable(fab, resources.getDrawable(R.drawable.ref_artist_new_post_button_icon))
        }
        // A new listener is made for each view creation, and it is attached only when the host is
        // a BaseActionBarActivity.
        postClickListener = PostClickListener(requireActivity())
        (activity as? BaseActionBarActivity)?.let { baseActionBarActivity -> postClickListener.attach(baseActionBarActivity) }

        adapter = getPostsAdapter()
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter

        // The id is converted to a string for lookup, and `!!` throws if the adapter lacks the
        // post. The count is bumped locally, so 4 shares become 5.
        postClickListener.shareEvents.subscribe { postId ->
            val post = adapter.getItemById(postId.toString())!!
            post.shareLinksCount = post.shareLinksCount + 1
            adapter.updateItem(post)
        }

        // Copies the event's like count and marks the adapter's own item as liked.
        postClickListener.likeEvents.subscribe { post_like ->
            val post1 = adapter.getItemById(post_like.id)!!
            post1.likesCount = post_like.likesCount
            post1.liked = true
            adapter.updateItem(post1)
        }

        postClickListener.unlikeEvents.subscribe { post_unlike ->
            val post1 = adapter.getItemById(post_unlike.id)!!
            post1.likesCount = post_unlike.likesCount
            post1.liked = false
            adapter.updateItem(post1)
        }

        postClickListener.postUpdates.subscribe { post_updated ->
            adapter.updateItem(post_updated)
        }

        postClickListener.postEdits.subscribe { post_edited ->
            adapter.updateItem(post_edited)
        }

        // Passes the anchor's screen position with y raised by the navigation bar height. For
        // example, y 600 with a 56-pixel bar gives 544. post.id.toLong() throws if the id is not
        // numeric.
        postClickListener.editEvents.subscribe { anchorAndPost ->
            val anchor = anchorAndPost.first
            val post = anchorAndPost.second
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            AppNavigator(requireActivity()).openPostOnWall(post.group?.id, PostOnWallFragment.Mode.EDIT, post.id.toLong(), post.content, false, anchorLocation[0], anchorLocation[1] - resources.getDimension(R.dimen.navigation_bar_height).toInt())
        }

        postClickListener.reportEvents.subscribe {
            Toast.makeText(activity, getString(R.string.report_post_confirmation), Toast.LENGTH_LONG).show()
        }

        postClickListener.refreshEvents.subscribe {
            adapter.notifyDataSetChanged()
        }

        postClickListener.deleteEvents.subscribe { post_deleted ->
            adapter.removeItem(post_deleted)
        }

    }

    override fun getRecyclerViewListener(): DiscipleRecyclerViewListener {
        return object : DiscipleRecyclerViewListener {
            override fun onItemVisible(position: Int) {
                val currentItems = adapter.getCurrentItems()
                // Positions outside the current list are ignored. The cast below assumes every
                // item is a Post.
                if (currentItems.size > position && position >= 0) {
                    val post = currentItems[position] as Post
                    if (getGroupKey().isNotEmpty())
                    DiscipleApplication.getInstance().analyticsFacade.postFeedView(post.id, getFeedType(), getGroupKey())
                }
            }
            override fun onIdle() {}
        }
    }

}
