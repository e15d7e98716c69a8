/*
 * Keeps a group wall's post list for a screen by turning each emission from the posts repository
 * into WallWidgetVM rows published through the list LiveData. loadList subscribes to those
 * emissions first and then resolves the group in one of three ways: the group already held, a
 * public group built locally for a UUID key, or a group fetched from the repository. Every
 * resolved group goes through setGroup, which picks a sort type and calls loadPosts to start the
 * matching repository request. All subscriptions share the disposables container, which
 * viewDestroyed clears.
 */
package app.fragment.inject

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.disposable.DisposableHost
import app.groups.convert.GroupRepository
import app.messages.MessagePipe
import app.model.media.PostsService
import app.social.like.LikeAction
import app.wall.WallListener
import app.wall.WallModelMapper
import app.wall.WallWidgetVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType

class WallViewModel(
        private val context: Context,
        private val postsRepository: PostsService,
        private val groupsRepository: GroupRepository,
        private val groupKey: String,
        var group: Group?,
        private val hashTagColor: Int
) : ViewModel(), MessagePipe, DisposableHost {

    override val message: MutableLiveData<MessagePipe.Message> = MutableLiveData()

    private val feedController: WallListener = object: WallListener {
        // Each call builds a new LikeAction from this view model, the repository, the row's social
        // model and the message LiveData, then passes the row's id and liked flag to updateLike.
        override fun onLoadingChanged(viewModel: WallWidgetVM, liked: Boolean) = LikeAction(
            this@WallViewModel,
            postsRepository,
            viewModel.socialModel, message
        ).updateLike(viewModel.id, liked)

        override fun onAttached(vm: WallWidgetVM) = postMessage("SHARED")

        override fun onDetached(vm: WallWidgetVM) = postMessage("LIKED LONG")

        override fun onRefresh(vm: WallWidgetVM) = postMessage("COMMENT")
    }

    /**
     * loadPosts stores the sort here so that setGroup can reuse the last choice for groups with
     * the hottest filter enabled.
     */
    private var latestSortType: SortType = SortType.HOTTEST

    val list: MutableLiveData<List<WallWidgetVM>> = MutableLiveData()

    override var disposables: CompositeDisposable = CompositeDisposable()

    private fun loadGroup() {
        groupsRepository.refresh()

        // A UUID key gets a local public group instead of a server request
        group?.let(this::setGroup)
                ?: if (Group.checkGroupKeyIsUUID(groupKey)) {
            // This branch runs only when group is null, because group?.let returns Unit otherwise.
            // The key also serves as the theme checksum.
            setGroup(
                    Group(
                            groupKey,
                            themeChecksum = groupKey,
                            membershipType = MembershipType.PUBLIC,
                            membership = UserMembership.MEMBER
                    )
            )
        } else fetchGroup()
    }

    private fun fetchGroup() {
        // Only the success side of the Either calls setGroup. A failure is dropped, and loadPosts
        // is not called.
        disposables.addAll(
                groupsRepository.getGroup(groupKey).subscribe(
                        { either -> either.either({ }, { setGroup(it) }) }
                )
        )
    }

    fun loadList() {
        disposables.addAll(
            postsRepository.observeReports()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { endList ->
                    list.value = endList.list.map { post ->
                        WallWidgetVM(this.context, post.id, feedController).also { model ->
                            WallModelMapper.bindPost(model, post)
                        }
                    }
                    Log.i("LIST_LOAD_TEST", "Count : ${endList.list.size}")
                }
        )
        // The group is resolved after the subscription, so the subscription already exists when
        // setGroup triggers loadPosts.
        loadGroup()
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so loadList can
     * subscribe again.
     */
    fun viewDestroyed() = disposables.clear()

    override fun onCleared() {
        super.onCleared()
    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun loadPosts(selectedType: SortType, limit: Int) {
        latestSortType = selectedType
        // The order matters: a UUID key calls clearPage, then a onefeed group calls setLimit, and
        // otherwise submitReport sends the sort value and limit. Every branch needs group to be
        // set first, or group!! throws.
        when {
            Group.checkGroupKeyIsUUID(groupKey) -> {
                postsRepository.clearPage(group!!.key!!, hashTagColor)
            }
            group!!.onefeed -> {
                postsRepository.setLimit(hashTagColor)
            }
            else -> {
                postsRepository.submitReport(
                    group!!.key!!,
                    selectedType.value,
                    "",
                    hashTagColor,
                    limit
                )
            }
        }
    }

    @JvmName("setGroupAndLoad")
    fun setGroup(group: Group) {
        this.group = group
        loadPosts(
            selectedType = if (group.hottestFilterEnabled) {
                latestSortType
            } else {
                SortType.RECENT
            }, limit = 10
        )
    }
}
