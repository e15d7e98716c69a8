package api.conversation

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

interface ConversationApi {

    fun getConversationsSync(): ConversationsDto

    fun conversationsNextPage(pageUrl: String): g_2<Either<BasicError, ConversationsDto>>

    fun createConversation(request: CreateConversationRequestDto): g_2<Either<BasicError, ConversationResponseDto>>

    fun getConversation(conversationId: String): g_2<Either<BasicError, ConversationResponseDto>>

    fun leaveConversation(conversationId: String): g_2<Either<BasicError, t_2<g0>>>

    fun getFriends(userId: String,
                   pageSize: String): g_2<Either<BasicError, FriendsListResponseDto>>

    fun friendsNextPage(pageUrl: String): g_2<Either<BasicError, FriendsListResponseDto>>

    fun getMessages(conversationId: String): g_2<Either<BasicError, MessagesResponseDto>>

    fun messagesNextPage(pageUrl: String): g_2<Either<BasicError, MessagesResponseDto>>

    fun sendMessage(conversationId: String,
                    type: CreateMessageRequestDto): g_2<Either<BasicError, CreateMessageResponseDto>>

    fun getFriendRequests(): g_2<Either<BasicError, RequestsResponseDto>>

    fun searchPeopleByName(name: String): g_2<Either<BasicError, SearchResponseDto>>

    fun searchFriendsByName(name: String): g_2<Either<BasicError, FriendsListResponseDto>>
}
