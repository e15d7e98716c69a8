package uk.co.valroro.domain.wall

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import app.analytics2.DiscipleLogger
import app.connectivity.NetworkAvailability
import app.endlesslist.EndlessList
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.feed.onefeed.OneFeedPostsListAdapter
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import app.inject.wall.BaseWallFragment
import app.navigation.AppNavigator
import app.picker.ActionBarSettings
import app.theme2.themeOf
import account.auth.NotificationsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.LeftIconMode

/**
 * A group's wall, the one feed ("onefeed") or a hashtag's feed ("#tag"), chosen by [createArguments] /
 * [createArgumentsForGroupId]: the paged posts of [BaseWallFragment] loaded through [postRepository].
 */
class WallFragment : BaseWallFragment() {
    @Inject lateinit var postStore: PostUploadedRepository
    @Inject lateinit var groupRepository: GroupRepository
    @Inject lateinit var hashtagsRepository: HashtagsRepository
    @Inject lateinit var notificationsRepository: NotificationsRepository
    @Inject lateinit var application: DiscipleApplication
    @Inject lateinit var networkAvailability: NetworkAvailability
    @Inject lateinit var discipleLogger: DiscipleLogger

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private val groupId: String
        get() = arguments?.getParcelable<Group>(ARG_GROUP)?.id ?: arguments?.getString(ARG_GROUP_ID) ?: ONE_FEED

    val isOneFeed: Boolean
        get() = groupId == ONE_FEED

    val isHashtag: Boolean
        get() = groupId.startsWith("#")

    // Theme colour when a theme is available, otherwise the bundled resource colour
    private val hashtagColor: Int by lazy { context?.themeOf?.getColor("post_text") ?: resources.getColor(R.color.post_text) }

    override fun getGroupKey(): String = groupId

    override fun getLayoutId(): Int = R.layout.fragment_wall

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The floating button writes a post: on this group's wall, or (one feed, hashtag) on the wall last posted to
        floatingButton?.visibility = View.VISIBLE
        floatingButton?.tag = this
        floatingButton?.setOnClickListener {
            val group = if (isOneFeed || isHashtag) null else groupId
            AppNavigator(requireActivity()).openPostOnWall(group, hashTags = if (isHashtag) "$groupId " else null, ignoreLastWall = group != null)
        }
        if (isHashtag) showFollowButton(view.findViewById(R.id.button_follow)!!)
    }

    override fun onDestroyView() {
        // unless the next screen, whose view comes before this one goes, took the button over
        if (floatingButton?.tag == this) floatingButton?.visibility = View.GONE
        super.onDestroyView()
    }

    // A hashtag's feed can be followed and unfollowed
    private fun showFollowButton(button: Button) {
        val tag = groupId.substring(1)
        var following = false
        fun show() {
            button.visibility = View.VISIBLE
            button.setText(if (following) R.string.hashtag_unfollow else R.string.hashtag_follow)
        }
        addSubscription(hashtagsRepository.getFollowedHashtags()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { tags -> following = tags.any { it.text.equals(tag, true) }; show() }) })
        button.setOnClickListener {
            val request = if (following) hashtagsRepository.unfollowHashTag(tag) else hashtagsRepository.followHashTag(tag)
            addSubscription(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> result.either({ }, { following = !following; show() }) })
        }
    }

    /** Shows the repository's pages of posts (and the groups row of the one feed) as they come. */
    override fun subscribeServices() {
        addSubscription(postRepository.listData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                setLoading(false)
                adapter.update(list)
            })
        if (isOneFeed) {
            addSubscription(groupRepository.getGroupListSubject()
                .skip(1) // the list held before the refresh below answers (at first none), which would show the feed as empty
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { groups -> (adapter as? OneFeedPostsListAdapter)?.setGroups(groups.list) })
            groupRepository.refresh()
        }
        // A page that failed to load shows the list's error row
        addSubscription(postRepository.listError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                setLoading(false)
                adapter.update(EndlessList.Error(adapter.state.list, error))
            })
        // A vote shows the poll's results in its post
        addSubscription(commentListener().votes.subscribe { post -> adapter.updateItem(post) })
        if (adapter.state.list.isEmpty()) refresh()
    }

    override fun nextPage() {
        if (adapter.isLoadingNextPage()) return
        if (postRepository.hasNextPage()) postRepository.nextPage(hashtagColor)
    }

    override fun getPostsAdapter(): PostsListAdapter {
        val interactions = commentListener()
        return OneFeedPostsListAdapter(
            application,
            { post, position, view, action -> postSelected(post, action, view, position) },
            { interactions.onMentionClicked(it) },
            { interactions.onHashtagClicked(it) },
            { id, post -> interactions.onVoteClicked(id, post) },
            { entry -> AppNavigator(requireActivity()).openGroup((entry as? GroupListEntry.GroupItem)?.group?.id) },
            isOneFeed,
            false
        )
    }

    override fun refresh() {
        setLoading(true)
        when {
            isOneFeed -> postRepository.getOneFeed(hashtagColor)
            isHashtag -> postRepository.getPostsWithHashtag(groupId.substring(1), hashtagColor)
            else -> postRepository.getWallPosts(groupId, SortType.values().first(), "posts", hashtagColor, PAGE_SIZE)
        }
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
    }

    // A group's wall has the group's info button in its bar
    override fun getActionBarSettings(): ActionBarSettings? =
        if (isOneFeed || isHashtag) super.getActionBarSettings()
        else ActionBarSettings.createTitledOptional(arguments?.getParcelable<Group>(ARG_GROUP)?.name ?: "", true, false)

    /** The info button of a group's wall opens the group's info. */
    override fun onHeaderClicked(): Boolean {
        if (isOneFeed || isHashtag) return false
        addSubscription(groupRepository.getGroup(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { group -> AppNavigator(requireActivity()).openGroupInfo(group, false) }) })
        return true
    }

    companion object {
        const val ONE_FEED = "onefeed"
        private const val PAGE_SIZE = 20
        private const val ARG_GROUP = "group"
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_LEFT_ICON = "left_icon_mode"

        fun createArguments(group: Group, leftIconMode: LeftIconMode?): Bundle =
            bundleOf(ARG_GROUP to group, ARG_GROUP_ID to group.id, ARG_LEFT_ICON to leftIconMode?.name)

        fun createArgumentsForGroupId(groupId: String?, leftIconMode: LeftIconMode?): Bundle =
            bundleOf(ARG_GROUP_ID to groupId, ARG_LEFT_ICON to leftIconMode?.name)
    }
}
