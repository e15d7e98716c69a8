/*
 * Keeps three paged lists (conversations, messages and friends) in `EndlessListManager` stores and
 * updates them from `ConversationApi` calls that run on the RxJava io scheduler. Each call maps
 * its DTO response through `DtoMapper`, and a thrown exception is turned into a value by an
 * `onErrorReturn` handler. Results are written into a store, which callers observe through the
 * `*Data()` streams; conversation-list failures also go to a separate error subject. Paging is
 * cursor based: a load stores the response's next cursor in the store, and each next-page method
 * runs only while that cursor is non-null. Methods that return an `Observable` do not write to any
 * store themselves, except that creating a message or a conversation also starts a reload of the
 * lists.
 */
package app.conversation

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.core.either.Either
import app.core.either.Either.Right
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import social.mapping.DtoMapper
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationsWithMeta
import api.conversation.ConversationApi
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageParamsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageRequestDto
import io.reactivex.schedulers.Schedulers

class ConversationsRepositoryImpl(
  private val conversationService: ConversationApi
) : ConversationsRepository {

    /**
     * Holds friend-request items and conversation items in one list; its `nextPage` cursor is set
     * by `getConversations` and by conversation paging, and read by `hasConversationsNextPage`.
     */
    private val conversationsListManager : EndlessListManager<ConversationListItem> = ListStore()
    /**
     * A `PublishSubject` does not replay, so only subscribers attached when a conversation-list
     * load fails receive that error.
     */
    private val conversationsListError : PublishSubject<BasicError> = PublishSubject.create()
    private val messagesListManager : EndlessListManager<ConversationMessage> = ListStore()
    private val friendsListManager : EndlessListManager<Friend> = ListStore()

    /**
     * Exposes the subject itself, so a holder of the returned value can also push items into it.
     */
    override fun conversationsError() = conversationsListError

    override fun hasConversationsNextPage(): Boolean = conversationsListManager.nextPage != null

    override fun conversationsNextPage() {
        // With a null cursor this method does nothing, so repeated calls after the last page are
        // harmless; `reset()` is called before the request goes out.
        conversationsListManager.nextPage?.let {
            conversationsListManager.reset()
            conversationService
                .conversationsNextPage(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map<Either<BasicError, ConversationsWithMeta>> {
                    // On a `Left` the `!!` throws inside `map`, and `onErrorReturn` converts that
                    // exception into the value handed to `ConversationsConsumer`.
                    val conversationsDto = it.rightOrNull()!!
                    val meta = conversationsDto.meta
                    val conversationsWithMeta = with(DtoMapper) { conversationsDto.map() }
                    // The page is appended inside `map` on an io thread with `meta.next` as the
                    // new cursor; a null `next` ends paging.
                    conversationsListManager.appendPage(conversationsWithMeta.conversations.map { ConversationListItem.ConversationItem(it) }, meta.next)
                    Right(conversationsWithMeta)
                }
            .onErrorReturn(ConversationsErrorMapper())
            .subscribe(ConversationsConsumer())
        }
    }

    /**
     * Reads one conversation without touching any store; the caller must subscribe for the request
     * to run.
     */
    override fun getConversation(conversationId: String): Observable<Either<BasicError, Conversation>> =
            conversationService
                .getConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ConversationResponseMapper())
                .onErrorReturn(ConversationFallbackMapper())

    override fun getConversations() {
        conversationService.getFriendRequests().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .map<Either<BasicError, List<ConversationListItem>>> {
                // A `Left` from the friend-request call throws here, so the whole list load falls
                // through to `ConversationListRecovery`.
                val friendRequests = it.rightOrNull()!!.friendRequests
                val requests = friendRequests.map { DtoMapper.mapFriendRequest(it) }
                // `getConversationsSync` blocks the io thread until the conversations arrive; a
                // failure there also ends in the recovery value.
                val conversationsWithMeta = with(DtoMapper) { conversationService.getConversationsSync().map() }
                val conversationListItems = mutableListOf<ConversationListItem>()
                // Requests are reversed and capped at 10. With 15 requests r1..r15, the list
                // starts with r15..r6, and the conversations follow them.
                requests.reversed().take(10).forEach { conversationListItems.add(ConversationListItem.RequestItem(it)) }
                conversationsWithMeta.conversations.forEach { conversationListItems.add(ConversationListItem.ConversationItem(it)) }

                // The cursor is stored before the list is emitted, so `hasConversationsNextPage`
                // can be true as soon as observers see the new list.
                conversationsListManager.nextPage = conversationsWithMeta.next
                Right(conversationListItems)
            }
        .onErrorReturn(ConversationListRecovery())
            .subscribe {
                // A `Left` goes to the error subject and leaves the current list as it is; a
                // `Right` replaces the whole list.
                it.fold({
                    conversationsListError.onNext(it)
                }) {
                    conversationsListManager.set(it)
                }
            }
    }

    override fun getMessages(conversationId: String) {
        conversationService
                .getMessages(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(MessagesPageMapper())
                .onErrorReturn(MessagesRecovery())
                .subscribe { (messages, cursor) -> messagesListManager.replacePage(messages, cursor) }
    }

    /**
     * Reloads the first page like `getConversations`, but keeps older loaded items and leaves the
     * stored cursor unchanged.
     */
    override fun refreshConversationsFirstPage() {
        conversationService.getFriendRequests()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map<Either<BasicError, List<ConversationListItem>>> {
                    val friendRequests = it.rightOrNull()!!.friendRequests
                    val requestList = friendRequests.map { DtoMapper.mapFriendRequest(it) }
                    val conversationsWithMeta = with(DtoMapper) { conversationService.getConversationsSync().map() }
                    val conversations = mutableListOf<ConversationListItem>()
                    requestList.reversed().take(10).forEach { conversations.add(ConversationListItem.RequestItem(it)) }
                    conversationsWithMeta.conversations.forEach { conversations.add(ConversationListItem.ConversationItem(it)) }
                    // With no list emitted yet, the merge starts from an empty list, and the
                    // result is just the fresh page.
                    val currentConversations = conversationsListManager.list.value?.list
                                                                    ?: listOf<ConversationListItem>()

                    // Keep already loaded items that are not part of the refreshed first page
                    val newIds = conversations.map { it.id to it }.toMap()
                    var list = conversations

                    // Fresh items come first, then old items whose id is not on the fresh page, in
                    // their old order. For example, a fresh page [A, B] and a current list [A, C,
                    // D] give [A, B, C, D].
                    for (conversation in currentConversations) {
                        if (!newIds.contains(conversation.id)) {
                            list.add(conversation)
                        }
                    }
                    Right(list)
                }
                .onErrorReturn(ConversationListErrorMapper())
                .subscribe {
                    it.fold({
                        conversationsListError.onNext(it)
                    }) {
                        conversationsListManager.set(it)
                    }
                }
    }

    override fun friendsNextPage() {
        // This works like conversation paging: with no cursor the call does nothing, and otherwise
        // `reset()` runs before the request.
        friendsListManager.nextPage?.let {
            friendsListManager.reset()
            conversationService
                .friendsNextPage(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(FriendsPageMapper())
                .onErrorReturn(FriendsPageErrorMapper())
                .subscribe { (friends, endCursor) ->
                    friendsListManager.appendPage(friends, endCursor)
                }
        }
    }

    override fun searchFriendsByName(query: String) {
        conversationService
                .searchFriendsByName(query)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map<Either<BasicError, List<Friend>>> {
                    val friendsListResponse = it.rightOrNull()!!
                    val conversations = with(DtoMapper) { friendsListResponse.map() }
                    // A search replaces the friends cursor, so a later `friendsNextPage` pages
                    // through the search results.
                    friendsListManager.nextPage = friendsListResponse.meta.next
                    Right(conversations)
                }
                .onErrorReturn(FriendsErrorMapper())
                .subscribe {
                    // A search failure is handed to `ErrorDiscardAction`, and the current friends
                    // list stays as it was.
                    it.fold(ErrorDiscardAction()) {
                        friendsListManager.set(it)
                    }
                }
    }

    /**
     * Returns the results to the caller and does not write to `friendsListManager`.
     */
    override fun searchPeopleByName(query: String): Observable<Either<BasicError, List<Friend>>> =
        conversationService.searchPeopleByName(query)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(SearchResponseToFriendsMapper())
                .onErrorReturn(FriendsFallbackMapper())

    override fun getFriends(page: String, perPage: String) {
        conversationService
                .getFriends(page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map<Either<BasicError, List<Friend>>> {
                    val friendsListResponse = it.rightOrNull()!!
                    // Only `meta` is used from the destructured response; the mapped friends come
                    // from the whole response.
                    val (_, meta, friendships) = friendsListResponse
                    val conversations = with(DtoMapper) { friendsListResponse.map() }
                    friendsListManager.nextPage = meta.next
                    Right(conversations)
                }
                .onErrorReturn(FriendsListRecovery())
                .subscribe {
                    // Errors go to `ErrorDiscardHandler`; only a successful load replaces the
                    // friends list and its cursor.
                    it.fold(ErrorDiscardHandler()) {
                        friendsListManager.set(it)
                    }
                }
    }

    override fun friendsData() = friendsListManager.publishList

    override fun messagesData() = messagesListManager.publishList

    override fun messagesNextPage() {
        messagesListManager.nextPage?.let {
            messagesListManager.reset()
            // The parsed page is a pair: `first` holds the messages and `second` the next cursor
            // passed to `appendPage`.
            conversationService.messagesNextPage(it).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(MessagesPageParser()).onErrorReturn(MessagesPageRecovery()).subscribe {
                messagesListManager.appendPage(it.first, it.second)
            }
        }
    }

    override fun conversationsData() = conversationsListManager.publishList

    override fun removeListItem(item: ConversationListItem) {
        // With no list emitted yet, this works on an empty list and sets an empty list.
        val currentList = conversationsListManager.list.value?.list ?: listOf()
        val newList : List<ConversationListItem> = currentList
                .map {
                    // Every item whose id equals `item.id` is dropped, not just the first one, and
                    // all other items keep their order. For example, removing B from [A, B, C]
                    // gives [A, C].
                    if (it.id == item.id) null else it
                }.filterNotNull()
        conversationsListManager.set(newList)
    }

    override fun createMessage(conversationId: String, content: String): Observable<Either<BasicError, ConversationMessage>> =
            conversationService
                    .sendMessage(conversationId, CreateMessageRequestDto(conversationId.toLong(), CreateMessageParamsDto(content)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map<Either<BasicError, ConversationMessage>> {
                        val message = it.rightOrNull()!!.message
                        val newMessage = with(DtoMapper) { message.map() }
                        // Both reloads start their own subscriptions and are not awaited; the sent
                        // message is emitted without waiting for the refreshed lists.
                        getConversations()
                        getMessages(conversationId)
                        Right(newMessage)
                    }
                    .onErrorReturn(MessageErrorMapper())

    override fun createConversation(recipientIds: List<Long>): Observable<Either<BasicError, Conversation>> =
            conversationService
                    .createConversation(CreateConversationRequestDto(recipientIds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map<Either<BasicError, Conversation>> {
                        // A `Left` throws here, and `ConversationErrorMapper` supplies the
                        // returned error value; `getConversations` runs only on success.
                        val conversationResponse = it.rightOrNull()!!
                        getConversations()
                        Right(with(DtoMapper) { conversationResponse.map() })
                    }
                    .onErrorReturn(ConversationErrorMapper())

    /**
     * There is no `onErrorReturn` here, so a failed request reaches the subscriber as an RxJava
     * `onError` and not as a `Left`.
     */
    override fun markMessageRead(messageId: String): Observable<Either<BasicError, String>> =
            conversationService
                    .leaveConversation(messageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(ConstantStringMapper(messageId))

    companion object {
    }
}
