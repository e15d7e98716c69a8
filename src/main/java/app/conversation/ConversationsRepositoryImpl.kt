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
import uk.co.valroro.disciple.core.service.conversation.ConversationService
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageParamsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageRequestDto

class ConversationsRepositoryImpl(
  private val conversationService: ConversationService
) : ConversationsRepository {

    private val conversationsListManager : EndlessListManager<ConversationListItem> = ListStore()
    private val conversationsListError : PublishSubject<BasicError> = PublishSubject.create()
    private val messagesListManager : EndlessListManager<ConversationMessage> = ListStore()
    private val friendsListManager : EndlessListManager<Friend> = ListStore()

    override fun conversationsError() = conversationsListError

    override fun hasConversationsNextPage(): Boolean = conversationsListManager.getNextPage() != null

    override fun conversationsNextPage() {
        conversationsListManager.getNextPage()?.let {
            conversationsListManager.reset()
            conversationService
                .conversationsNextPage(it)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b<Either<BasicError, ConversationsWithMeta>> {
                    val conversationsDto = it.rightOrNull()!!
                    val meta = conversationsDto.meta
                    val conversationsWithMeta = DtoMapper.mapConversations(conversationsDto)
                    conversationsListManager.replacePage(conversationsWithMeta.conversations.map { ConversationListItem.ConversationItem(it) }, meta.next)
                    Right(conversationsWithMeta)
                }
            .c(ConversationsErrorMapper)
            .b(ConversationsConsumer)
        }
    }

    override fun getConversation(conversationId: String): Observable<Either<BasicError, Conversation>> =
            conversationService
                .getConversation(conversationId)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b(ConversationResponseMapper)
                .c(ConversationFallbackMapper)

    override fun getConversations() {
        conversationService.getFriendRequests().b(l.c.t.b.b()).a(l.c.t.b.b())
            .b<Either<BasicError, List<ConversationListItem>>> {
                val friendRequests = it.rightOrNull()!!.friendRequests
                val requests = friendRequests.map { DtoMapper.mapFriendRequest(it) }
                val conversationsWithMeta = DtoMapper.mapConversations(conversationService.getConversationsSync())
                val conversationListItems = mutableListOf<ConversationListItem>()
                o.a0.v_2.k(requests).take(10).forEach { conversationListItems.add(ConversationListItem.RequestItem(it)) }
                conversationsWithMeta.conversations.forEach { conversationListItems.add(ConversationListItem.ConversationItem(it)) }

                conversationsListManager.setNextPage(conversationsWithMeta.nextPage)
                Right(conversationListItems)
            }
        .c(ConversationListRecovery)
            .b {
                it.fold({
                    conversationsListError.onNext(it)
                }) {
                    conversationsListManager.appendList(it)
                }
            }
    }

    override fun getMessages(conversationId: String) {
        conversationService
                .getMessages(conversationId)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b(MessagesPageMapper)
                .c(MessagesRecovery)
                .b { (messages, cursor) -> messagesListManager.appendPage(messages, cursor) }
    }

    override fun refreshConversationsFirstPage() {
        conversationService.getFriendRequests()
                .b(l.c.t.b.b()).a(l.c.t.b.b())
                .b<Either<BasicError, List<ConversationListItem>>> {
                    val friendRequests = it.rightOrNull()!!.friendRequests
                    val requestList = friendRequests.map { DtoMapper.mapFriendRequest(it) }
                    val conversationsWithMeta = DtoMapper.mapConversations(conversationService.getConversationsSync())
                    val conversations = mutableListOf<ConversationListItem>()
                    o.a0.v_2.k(requestList).take(10).forEach { conversations.add(ConversationListItem.RequestItem(it)) }
                    conversationsWithMeta.conversations.forEach { conversations.add(ConversationListItem.ConversationItem(it)) }
                    val currentConversations = conversationsListManager.getList().j()?.list
                                                                    ?: listOf<ConversationListItem>()

                    // Keep already loaded items that are not part of the refreshed first page
                    val newIds = conversations.map { it.id to it }.toMap()
                    var list = conversations

                    for (conversation in currentConversations) {
                        if (!newIds.contains(conversation.id)) {
                            list.add(conversation)
                        }
                    }
                    Right(list)
                }
                .c(ConversationListErrorMapper)
                .b {
                    it.fold({
                        conversationsListError.onNext(it)
                    }) {
                        conversationsListManager.appendList(it)
                    }
                }
    }

    override fun friendsNextPage() {
        friendsListManager.getNextPage()?.let {
            friendsListManager.reset()
            conversationService
                .friendsNextPage(it)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b(FriendsPageMapper)
                .c(FriendsPageErrorMapper)
                .b { (friends, endCursor) ->
                    friendsListManager.replacePage(friends, endCursor)
                }
        }
    }

    override fun searchFriendsByName(query: String) {
        conversationService
                .searchFriendsByName(query)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b<Either<BasicError, List<Friend>>> {
                    val friendsListResponse = it.rightOrNull()!!
                    val conversations = DtoMapper.mapFriendsList(friendsListResponse)
                    friendsListManager.setNextPage(friendsListResponse.meta.next)
                    Right(conversations)
                }
                .c(FriendsErrorMapper)
                .b {
                    it.fold(ErrorDiscardAction) {
                        friendsListManager.appendList(it)
                    }
                }
    }

    override fun searchPeopleByName(query: String): Observable<Either<BasicError, List<Friend>>> =
        conversationService.searchPeopleByName(query)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b(SearchResponseToFriendsMapper)
                .c(FriendsFallbackMapper)

    override fun getFriends(page: String, perPage: String) {
        conversationService
                .getFriends(page, perPage)
                .b(l.c.t.b.b())
                .a(l.c.t.b.b())
                .b<Either<BasicError, List<Friend>>> {
                    val friendsListResponse = it.rightOrNull()!!
                    val (_, meta, friendships) = friendsListResponse
                    val conversations = DtoMapper.mapFriendsList(friendsListResponse)
                    friendsListManager.setNextPage(meta.next)
                    Right(conversations)
                }
                .c(FriendsListRecovery)
                .b {
                    it.fold(ErrorDiscardHandler) {
                        friendsListManager.appendList(it)
                    }
                }
    }

    override fun friendsData() = friendsListManager.getPublishList()

    override fun messagesData() = messagesListManager.getPublishList()

    override fun messagesNextPage() {
        messagesListManager.getNextPage()?.let {
            messagesListManager.reset()
            conversationService.messagesNextPage(it).b(l.c.t.b.b()).a(l.c.t.b.b()).b(MessagesPageParser).c(MessagesPageRecovery).b {
                messagesListManager.replacePage(it.first, it.second)
            }
        }
    }

    override fun conversationsData() = conversationsListManager.getPublishList()

    override fun removeListItem(item: ConversationListItem) {
        val currentList = conversationsListManager.getList().j()?.list ?: listOf()
        val newList : List<ConversationListItem> = currentList
                .map {
                    if (it.id == item.id) null else it
                }.filterNotNull()
        conversationsListManager.appendList(newList)
    }

    override fun createMessage(conversationId: String, content: String): Observable<Either<BasicError, ConversationMessage>> =
            conversationService
                    .sendMessage(conversationId, CreateMessageRequestDto(conversationId.toLong(), CreateMessageParamsDto(content)))
                    .b(l.c.t.b.b())
                    .a(l.c.t.b.b())
                    .b<Either<BasicError, ConversationMessage>> {
                        val message = it.rightOrNull()!!.message
                        val newMessage = DtoMapper.mapMessage(message)
                        getConversations()
                        getMessages(conversationId)
                        Right(newMessage)
                    }
                    .c(MessageErrorMapper)

    override fun createConversation(recipientIds: List<Long>): Observable<Either<BasicError, Conversation>> =
            conversationService
                    .createConversation(CreateConversationRequestDto(recipientIds))
                    .b(l.c.t.b.b())
                    .a(l.c.t.b.b())
                    .b<Either<BasicError, Conversation>> {
                        val conversationResponse = it.rightOrNull()!!
                        getConversations()
                        Right(DtoMapper.mapConversationResponse(conversationResponse))
                    }
                    .c(ConversationErrorMapper)

    override fun markMessageRead(messageId: String): Observable<Either<BasicError, String>> =
            conversationService
                    .leaveConversation(messageId)
                    .b(l.c.t.b.b())
                    .a(l.c.t.b.b())
                    .b(ConstantStringMapper(messageId))

    companion object {
    }
}
