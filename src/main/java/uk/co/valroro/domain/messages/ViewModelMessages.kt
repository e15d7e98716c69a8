package uk.co.valroro.domain.messages

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.friendrequests.FriendApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

/**
 * State of the messages screens: the conversation list with friend requests ([ConversationsFragment]) and
 * one conversation's messages ([ChatFragment2]), both read from the [ConversationsRepository] streams.
 */
@SuppressLint("CheckResult")
class ViewModelMessages(
    private val conversationsRepository: ConversationsRepository,
    private val requestsRepository: FriendApi
) : ViewModel() {

    /** A value handed out once, so a screen reacts to it only the first time it is observed. */
    class Event<out T>(private val content: T) {
        private var handled = false

        fun getIfNotHandled(): T? = if (handled) null else content.also { handled = true }
    }

    private val bag = CompositeDisposable()

    private val conversations = MutableLiveData<EndlessList<ConversationListItem>>()
    private val errors = MutableLiveData<BasicError>()
    private val createdConversationId = MutableLiveData<Event<Long>>()
    private val openConversation = MutableLiveData<Event<Pair<Conversation?, String?>>>()
    private val refreshRequested = MutableLiveData<Event<Unit>>()
    private val requests = MutableLiveData<EndlessList<Friend>>()
    private val loadError = MutableLiveData<BasicError>()
    private val refreshError = MutableLiveData<BasicError>()

    val conversation = MutableLiveData<Conversation>()
    val messageSent = MutableLiveData<ConversationMessage>()
    val sendError = MutableLiveData<BasicError>()
    val messages = MutableLiveData<EndlessList<ConversationMessage>>()

    private var conversationId: String? = null
    private var loading = false

    init {
        bag.add(conversationsRepository.conversationsData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loading = it is EndlessList.Loading
                conversations.value = it
            })
        bag.add(conversationsRepository.conversationsError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loading = false
                errors.value = it
            })
        bag.add(conversationsRepository.friendsData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { requests.value = it })
        bag.add(conversationsRepository.messagesData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { messages.value = it })
    }

    fun getConversations(): LiveData<EndlessList<ConversationListItem>> = conversations

    fun getErrors(): LiveData<BasicError> = errors

    fun getCreatedConversationId(): LiveData<Event<Long>> = createdConversationId

    fun getOpenConversation(): LiveData<Event<Pair<Conversation?, String?>>> = openConversation

    fun getRefreshRequested(): LiveData<Event<Unit>> = refreshRequested

    fun getRequests(): LiveData<EndlessList<Friend>> = requests

    fun getLoadError(): LiveData<BasicError> = loadError

    fun getRefreshError(): LiveData<BasicError> = refreshError

    fun isLoading(): Boolean = loading

    fun loadConversations() {
        loading = true
        conversationsRepository.getConversations()
    }

    fun clearConversations() {
        conversations.value = EndlessList.NotReady(emptyList())
    }

    fun refreshRequestCount() {
        conversationsRepository.getFriends("1", FRIENDS_PAGE_SIZE)
    }

    fun loadNextPage() {
        if (conversationId != null) {
            conversationsRepository.messagesNextPage()
        } else if (conversationsRepository.hasConversationsNextPage()) {
            loading = true
            conversationsRepository.conversationsNextPage()
        }
    }

    /** Accepting a request makes the requester a friend; the screen then starts a conversation with them. */
    fun acceptRequest(friendId: String) {
        bag.add(requestsRepository.acceptFriendRequest(friendId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either({ error -> loadError.value = BasicError(message = error.toString()) }, { createdConversationId.value = Event(friendId.toLong()) })
            })
    }

    /** FriendApi.followUser ignores the user's friend request (see FriendAccountActivityVM). */
    fun rejectRequest(friendId: String) {
        bag.add(requestsRepository.followUser(friendId.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either({ error -> loadError.value = error }, { refreshRequested.value = Event(Unit) })
            })
    }

    fun createConversation(recipientIds: List<Long>, itemId: String?) {
        bag.add(conversationsRepository.createConversation(recipientIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either({ error -> refreshError.value = error }, { created -> openConversation.value = Event(created to itemId) })
            })
    }

    /** The request row of a friend whose conversation was opened leaves the list. */
    fun updateConversationItem(item: ConversationListItem) {
        conversationsRepository.removeListItem(item)
    }

    fun loadMessages(conversationId: String) {
        this.conversationId = conversationId
        bag.add(conversationsRepository.getConversation(conversationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either({ error -> sendError.value = error }, { loaded -> conversation.value = loaded })
            })
        conversationsRepository.getMessages(conversationId)
    }

    fun onConversationLoaded(conversationId: String) {
        this.conversationId = conversationId
    }

    fun sendMessage(conversationId: String, content: String) {
        bag.add(conversationsRepository.createMessage(conversationId, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either({ error -> sendError.value = error }, { message -> messageSent.value = message })
            })
    }

    /** The newest message shown is marked read. */
    fun updateLastMessage(message: ConversationMessage?) {
        message ?: return
        bag.add(conversationsRepository.markMessageRead(message.id)
            .subscribeOn(Schedulers.io())
            .subscribe { })
    }

    override fun onCleared() {
        bag.dispose()
        super.onCleared()
    }

    companion object {
        private const val FRIENDS_PAGE_SIZE = "20"
    }
}
