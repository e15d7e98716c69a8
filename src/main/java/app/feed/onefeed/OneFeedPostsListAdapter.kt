/*
 * Extends the posts list adapter for the one-feed screen with a group header and an optional
 * invite post. Both update and setGroups run the same empty check first. When it holds, the empty
 * layout is shown. Otherwise posts reach the base update, and in update they first pass through
 * the invite processor. The header's nested list position lives in groupHeaderState. It is saved
 * on detach and on header clicks, and restored after each header bind.
 */
package app.feed.onefeed

import android.util.Log
import android.view.View
import app.feed.onefeed.IntHolder as PostViewState
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.feed.onefeed.PostsViewHeaderHolder as PostGroupHeaderHolder
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.endlesslist.EndlessList
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * The group header layout is handed to the base adapter only when isOneFeed is true.
 */
class OneFeedPostsListAdapter(
    application: DiscipleApplication,
    onClick: (Post, Int, View, Int) -> Unit,
    mentionClick: (Mention) -> Unit,
    hashtagClick: (Hashtag) -> Unit,
    voteClick: (Long, Post) -> Unit,
    val headerClick: (GroupListEntry) -> Unit,
    private val isOneFeed: Boolean,
    private val inviteMemberFeatureActive: Boolean
) : PostsListAdapter(
    application,
    onClick,
    mentionClick,
    hashtagClick,
    voteClick,
    if (isOneFeed) arrayListOf(R.layout.item_post_group_header) else arrayListOf(),
    emptyList = R.layout.item_nothing_here
) {
    /**
     * Becomes true once any NotReady list reaches update, and nothing in this class resets it.
     */
    var listWasSet = false
    /**
     * Set by setGroups even when the list is empty, so an empty group result still counts as
     * loaded.
     */
    var groupWasSet = false
    val groupHeaderState = GroupHeaderState()
    /**
     * Copied into each group header holder just before it binds, so the header reflects the latest
     * setGroups call.
     */
    val groups: MutableList<GroupListEntry> = mutableListOf()

    override fun createHeaderViewHolder(
        view: View,
        index: Int
    ): BaseEndlessListViewHolder2<Post, PostViewState> {
        return PostGroupHeaderHolder(
            view,
            onClick,
            mentionClick,
            hashtagClick,
            voteClick,
            groupHeaderState,
            { groupItem, list ->
                groupHeaderState.state = list.layoutManager?.onSaveInstanceState()
                headerClick(groupItem)
            }
        )
    }

    /**
     * All four conditions must hold. For example, an empty group list plus an earlier NotReady
     * list gives true, but a single group entry, or isOneFeed being false, gives false.
     */
    fun checkEmptyConditions(): Boolean = groups.size == 0 && isOneFeed && groupWasSet && listWasSet

    /**
     * Placeholder post flagged with inviteView. The processor below uses that flag to strip
     * earlier copies before it adds a fresh one.
     */
    private fun createInvitePost() = Post(
        "FAKE_POST",
        author = Friend(
            "FAKE",
            ""
        )
    ).apply {
        inviteView = true
    }


    override fun onBindViewHolder(
        holder: BaseEndlessListViewHolder2<Post, PostViewState>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Groups are copied before super.onBindViewHolder runs, so the holder already has the
        // current list when it is bound.
        val isGroupHeader = holder is PostGroupHeaderHolder
        if (isGroupHeader) {
            (holder as PostGroupHeaderHolder).apply {
                groups.clear()
                groups.addAll(this@OneFeedPostsListAdapter.groups)
            }
        }

        super.onBindViewHolder(holder, position, payloads)

        if (isGroupHeader) {
            groupHeaderState.state?.let {
                (holder as PostGroupHeaderHolder).list.layoutManager?.onRestoreInstanceState(it)
            }
        }
    }

    /**
     * Saving on detach keeps the header's scroll position so it can be restored when that holder
     * is bound again.
     */
    override fun onViewDetachedFromWindow(holder: BaseEndlessListViewHolder2<Post, PostViewState>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PostGroupHeaderHolder) {
            groupHeaderState.state = holder.list.layoutManager?.onSaveInstanceState()
        }
    }

    /**
     * Rebuilds each EndlessList variant as the same kind, and keeps the error for Error. Existing
     * invite posts are removed first, so repeated updates leave exactly one invite. Lists of 0 to
     * 4 posts get the invite appended. Longer lists get it at index 5, so 8 posts become 9 with
     * the invite sixth.
     */
    private fun inviteFeatureProcessor(source: EndlessList<Post>): EndlessList<Post> {
        var result = source
        if (inviteMemberFeatureActive && isOneFeed) {
            val invitePost = createInvitePost()

            result = when (source) {
                is EndlessList.Ready -> {
                    EndlessList.Ready(
                        source.list.toMutableList().filter { !it.inviteView }
                            .toMutableList().apply {
                                if (this.size in 0..4) {
                                    add(invitePost)
                                } else {
                                    add(5, invitePost)
                                }
                            }
                    )
                }
                is EndlessList.Loading -> {
                    EndlessList.Loading(
                        source.list.toMutableList().filter { !it.inviteView }
                            .toMutableList().apply {
                                if (this.size in 0..4) {
                                    add(invitePost)
                                } else {
                                    add(5, invitePost)
                                }
                            }
                    )
                }
                is EndlessList.NotReady -> {
                    EndlessList.NotReady(
                        source.list.toMutableList().filter { !it.inviteView }
                            .toMutableList().apply {
                                if (this.size in 0..4) {
                                    add(invitePost)
                                } else {
                                    add(5, invitePost)
                                }
                            }
                    )
                }
                is EndlessList.Error -> {
                    EndlessList.Error(
                        source.list.toMutableList().filter { !it.inviteView }
                            .toMutableList().apply {
                                if (this.size in 0..4) {
                                    add(invitePost)
                                } else {
                                    add(5, invitePost)
                                }
                            },
                        source.error
                    )
                }
            }
        }

        return result
    }

    override fun update(newList: EndlessList<Post>) {
        Log.i(
            "FEED_TEST",
            "U: " +
                newList.javaClass.simpleName +
                " " +
                newList.list.size +
                " " +
                groups.size +
                " " +
                listWasSet +
                " " +
                groupWasSet
        )
        // Only a NotReady list sets the flag. Ready, Loading and Error lists do not count toward
        // the empty check.
        listWasSet = listWasSet || newList is EndlessList.NotReady
        if (checkEmptyConditions()) {
            showEmpty()
        } else {
            super.update(
                inviteFeatureProcessor(newList)
            )
        }
    }

    /**
     * Replaces the groups and marks them loaded, then either shows the empty view or passes the
     * current state straight to the base update. Finally it rebinds position 0, so a header there
     * picks up the new groups.
     */
    fun setGroups(groups: List<GroupListEntry>) {
        Log.i(
            "FEED_TEST",
            "G: " +
                state.javaClass.simpleName +
                " " +
                state.list.size +
                " " +
                groups.size +
                " " +
                listWasSet +
                " " +
                groupWasSet
        )
        this.groups.clear()
        this.groups.addAll(groups)
        groupWasSet = true
        if (checkEmptyConditions()) {
            showEmpty()
        } else {
            super.update(state)
        }
        notifyItemChanged(0)
    }
}
