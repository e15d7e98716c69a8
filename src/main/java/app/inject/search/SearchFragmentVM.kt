package app.inject.search

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.ilovemeuni.R

/**
 * The search screens: the query, the followed hashtags (filtered by the query), and the results
 * of a search - hashtags, groups and members as [items] (a few members, with "See all"), and all
 * the members found as [searchResults].
 */
class SearchFragmentVM(
    private val hashtagsRepository: HashtagsRepository,
    private val groupsRepository: GroupRepository,
    private val conversationRepository: ConversationsRepository,
    private val resources: Resources
) : ViewModel() {

    val queryText = MutableLiveData<String>()
    val searchResults = MutableLiveData<List<SearchListItem>>()

    private val items = MutableLiveData<List<SearchListItem>>()
    private val errors = MutableLiveData<BasicError>()
    private val followingQuery = MutableLiveData<String>()
    private val followingHashtags = MutableLiveData<List<HashtagItem>>()

    private val bag = CompositeDisposable()
    private var searchRequest: Disposable? = null

    fun query(): LiveData<String> = queryText
    fun items(): LiveData<List<SearchListItem>> = items
    fun errors(): LiveData<BasicError> = errors
    fun followingQuery(): LiveData<String> = followingQuery
    fun followingHashtags(): LiveData<List<HashtagItem>> = followingHashtags

    fun isQueryEmpty(): Boolean = queryText.value.isNullOrEmpty()

    /** Searches for a followed hashtag that was tapped. */
    fun searchHashtag(text: String) {
        search(text)
    }

    fun search(text: String) {
        queryText.value = text
        followingQuery.value = text
        searchRequest?.dispose()
        if (text.isEmpty()) {
            clearSearch()
            return
        }
        val hashtags = hashtagsRepository.searchHashtags(text)
            .map { result -> result.either({ errors.postValue(it); emptyList<HashtagItem>() }, { it }) }
        val groups = groupsRepository.getGroups()
            .map { list -> list.filter { it.name?.contains(text, ignoreCase = true) == true } }
        val members = conversationRepository.searchPeopleByName(text)
            .map { result -> result.either({ errors.postValue(it); emptyList<Friend>() }, { it }) }
        searchRequest = Observable.zip(hashtags, groups, members,
            Function3<List<HashtagItem>, List<Group>, List<Friend>, Pair<List<SearchListItem>, List<SearchListItem>>> { tags, foundGroups, friends ->
                Pair(buildItems(tags, foundGroups, friends), friends.map { SearchListItem.MemberItem(it) })
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (all, found) ->
                items.value = all
                searchResults.value = found
            }, { })
        bag.add(searchRequest!!)
    }

    private fun buildItems(tags: List<HashtagItem>, groups: List<Group>, friends: List<Friend>): List<SearchListItem> {
        val result = mutableListOf<SearchListItem>()
        if (tags.isNotEmpty()) {
            result.add(SearchListItem.HeaderItem(resources.getString(R.string.search_header_hashtags), null))
            tags.mapTo(result) { SearchListItem.TagItem(it) }
        }
        if (groups.isNotEmpty()) {
            result.add(SearchListItem.HeaderItem(resources.getString(R.string.search_header_groups), null))
            groups.mapTo(result) { SearchListItem.GroupItem(it) }
        }
        if (friends.isNotEmpty()) {
            result.add(SearchListItem.HeaderItemMembers(resources.getString(R.string.search_header_members)))
            friends.take(MEMBERS_SHOWN).mapTo(result) { SearchListItem.MemberItem(it) }
        }
        return result
    }

    fun clearSearch() {
        searchRequest?.dispose()
        queryText.value = ""
        followingQuery.value = ""
        items.value = emptyList()
        searchResults.value = emptyList()
    }

    /** Loads the hashtags the user follows again. */
    fun refresh() {
        bag.add(hashtagsRepository.getFollowedHashtags()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ errors.value = it }, { followingHashtags.value = it })
            }, { }))
    }

    override fun onCleared() {
        bag.clear()
    }

    companion object {
        private const val MEMBERS_SHOWN = 3
    }
}
