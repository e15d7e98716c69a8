/*
 * Adapts a Retrofit-backed conversation client to the ConversationApi contract, turning each
 * call's stream of response DTOs into a stream of Either values. Each Observable-returning method
 * forwards its arguments to the retrofit field, maps every emitted body to Either.Right through a
 * mapper object, and uses onErrorReturn so that a failure becomes a single Either.Left holding a
 * BasicError, after which the stream completes instead of signalling onError. getConversationsSync
 * is the one method left unwrapped. No state is kept apart from the retrofit reference, and the
 * methods need no particular calling order.
 */
package app.conversation.service

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.conversation.ConversationApi
import uk.co.valroro.disciple.backend.service.conversation.ConversationServiceRetrofit
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

/**
 * Implementation of ConversationApi.
 *
 * @param  retrofit     Reference to Retrofit interface.
 *
 * @see ConversationApi
 * @see ConversationServiceRetrofit
 */
class ConversationServiceImpl(val retrofit: ConversationServiceRetrofit) : ConversationApi {
    /**
     * Passes two fixed string arguments to the retrofit call, so callers cannot vary them. The
     * result maps through the same Right/Left pattern as every other call.
     */
    override fun getFriendRequests(): Observable<Either<BasicError, RequestsResponseDto>> {
        return retrofit.getFriendRequests("1", "")
            .map(RequestsResponseMapper)
            .onErrorReturn(RequestsErrorMapper)
    }

    /**
     * The url is forwarded unchanged, with no check here for empty or malformed values. A failed
     * request reaches subscribers as one Left in onNext, never as onError.
     */
    override fun conversationsNextPage(url: String): Observable<Either<BasicError, ConversationsDto>> {
        return retrofit.conversationsNextPage(url)
            .map(ConversationsNextPageSuccessMapper)
            .onErrorReturn(ConversationsNextPageErrorMapper)
    }

    /**
     * The whole request DTO is passed through as is. A failed create emits one Left and then
     * completes, so error handling belongs in the subscriber's onNext branch.
     */
    override fun createConversation(createConversationRequest: CreateConversationRequestDto): Observable<Either<BasicError, ConversationResponseDto>> {
        return retrofit.createConversation(createConversationRequest)
            .map(CreateConversationSuccessMapper)
            .onErrorReturn(CreateConversationErrorMapper)
    }

    /**
     * Uses the FriendsNextPage mapper pair. It behaves exactly like the pairs used by getFriends
     * and searchFriendsByName, so all three friend-list paths produce the same Either shape.
     */
    override fun friendsNextPage(url: String): Observable<Either<BasicError, FriendsListResponseDto>> {
        return retrofit.friendsNextPage(url)
            .map(FriendsNextPageSuccessMapper)
            .onErrorReturn(FriendsNextPageErrorMapper)
    }

    /**
     * conversationId is forwarded unchanged. Failures become a Left with code -1, like every other
     * call here.
     */
    override fun getConversation(conversationId: String): Observable<Either<BasicError, ConversationResponseDto>> {
        return retrofit.getConversation(conversationId)
            .map(GetConversationSuccessMapper)
            .onErrorReturn(GetConversationErrorMapper)
    }

    /**
     * Unlike every other method here, the result is not wrapped in Either and no onErrorReturn
     * applies. Any exception thrown by the retrofit call therefore reaches the caller directly,
     * and the caller blocks until the DTO is returned.
     */
    override fun getConversationsSync(): ConversationsDto {
        return retrofit.getConversationsSync()
    }

    /**
     * page and perPage are strings and are passed through without parsing or range checks.
     */
    override fun getFriends(page: String, perPage: String): Observable<Either<BasicError, FriendsListResponseDto>> {
        return retrofit.getFriends(page, perPage)
            .map(GetFriendsSuccessMapper)
            .onErrorReturn(GetFriendsErrorMapper)
    }

    /**
     * Pairs GetMessagesSuccessMapper with ConversationMessagesErrorMapper. Their effect matches
     * the pair used by messagesNextPage, so both message paths deliver identical results.
     */
    override fun getMessages(conversationId: String): Observable<Either<BasicError, MessagesResponseDto>> {
        return retrofit.getMessages(conversationId)
            .map(GetMessagesSuccessMapper)
            .onErrorReturn(ConversationMessagesErrorMapper)
    }

    override fun messagesNextPage(url: String): Observable<Either<BasicError, MessagesResponseDto>> {
        return retrofit.messagesNextPage(url)
            .map(MessagesResponseMapper)
            .onErrorReturn(MessagesErrorMapper)
    }

    /**
     * The query is forwarded as given, so an empty or whitespace query goes to the server
     * unchanged.
     */
    override fun searchFriendsByName(query: String): Observable<Either<BasicError, FriendsListResponseDto>> {
        return retrofit.searchFriendsByName(query)
            .map(FriendsListResponseMapper)
            .onErrorReturn(FriendsListErrorMapper)
    }

    /**
     * Search results use their own SearchResponseDto mapper pair rather than the friend-list
     * mappers.
     */
    override fun searchPeopleByName(query: String): Observable<Either<BasicError, SearchResponseDto>> {
        return retrofit.searchPeopleByName(query)
            .map(SearchResponseMapper)
            .onErrorReturn(SearchErrorMapper)
    }

    /**
     * Only conversationId and the content field of the request DTO reach the retrofit
     * createMessage call; any other data in CreateMessageRequestDto is not sent.
     */
    override fun sendMessage(conversationId: String, content: CreateMessageRequestDto): Observable<Either<BasicError, CreateMessageResponseDto>> {
        return retrofit.createMessage(conversationId, content.content)
            .map(CreateMessageSuccessMapper)
            .onErrorReturn(CreateMessageErrorMapper)
    }

    /**
     * A Right holds the whole Response, so any status or body inspection is left to the caller.
     * Failures map through ResponseErrorMapper just like the other calls.
     */
    override fun leaveConversation(messageId: String): Observable<Either<BasicError, Response<ResponseBody>>> {
        @Suppress("UNCHECKED_CAST")
        return (retrofit
            .markMessageRead(messageId, "") as Observable<Response<ResponseBody>>)
            .map(ResponseSuccessMapper)
            .onErrorReturn(ResponseErrorMapper)
    }

    /**
     * Each success mapper wraps the emitted body unchanged and never inspects it, so an empty or
     * partly filled DTO still arrives as Right. Being a Kotlin object, one shared instance holding
     * no state serves every subscription.
     */
    object ConversationsNextPageSuccessMapper : Function<ConversationsDto, Either<BasicError, ConversationsDto>> {

        override fun apply(it: ConversationsDto): Either<BasicError, ConversationsDto> {
            return Either.Right(it)
        }
    }

    /**
     * Each error mapper builds a BasicError from code -1, the throwable's localized message and
     * the throwable itself as cause. Every error mapper in this class uses the same -1, so callers
     * can tell failures apart only by message or cause.
     */
    object ConversationsNextPageErrorMapper : Function<Throwable, Either<BasicError, ConversationsDto>> {

        override fun apply(it: Throwable): Either<BasicError, ConversationsDto> {
            // localizedMessage can be null, and the elvis operator then substitutes an empty
            // message. For example, an exception with message "timeout" yields BasicError(-1,
            // "timeout", e).
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object CreateConversationSuccessMapper : Function<ConversationResponseDto, Either<BasicError, ConversationResponseDto>> {

        override fun apply(it: ConversationResponseDto): Either<BasicError, ConversationResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Because onErrorReturn uses this mapper, the create stream ends normally after emitting the
     * Left.
     */
    object CreateConversationErrorMapper : Function<Throwable, Either<BasicError, ConversationResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, ConversationResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * One of three friend-list success mappers, alongside GetFriendsSuccessMapper and
     * FriendsListResponseMapper. They are separate objects, so editing one leaves the other two
     * paths unchanged.
     */
    object FriendsNextPageSuccessMapper : Function<FriendsListResponseDto, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: FriendsListResponseDto): Either<BasicError, FriendsListResponseDto> {
            return Either.Right(it)
        }
    }

    object FriendsNextPageErrorMapper : Function<Throwable, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, FriendsListResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object GetConversationSuccessMapper : Function<ConversationResponseDto, Either<BasicError, ConversationResponseDto>> {

        override fun apply(it: ConversationResponseDto): Either<BasicError, ConversationResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Covers getConversation only; createConversation has its own error mapper of the same type.
     */
    object GetConversationErrorMapper : Function<Throwable, Either<BasicError, ConversationResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, ConversationResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object GetFriendsSuccessMapper : Function<FriendsListResponseDto, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: FriendsListResponseDto): Either<BasicError, FriendsListResponseDto> {
            return Either.Right(it)
        }
    }

    object GetFriendsErrorMapper : Function<Throwable, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, FriendsListResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Used only by getMessages. messagesNextPage relies on MessagesResponseMapper instead.
     */
    object GetMessagesSuccessMapper : Function<MessagesResponseDto, Either<BasicError, MessagesResponseDto>> {

        override fun apply(it: MessagesResponseDto): Either<BasicError, MessagesResponseDto> {
            return Either.Right(it)
        }
    }

    object CreateMessageSuccessMapper : Function<CreateMessageResponseDto, Either<BasicError, CreateMessageResponseDto>> {

        override fun apply(it: CreateMessageResponseDto): Either<BasicError, CreateMessageResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Turns a failed send into a Left, so the subscriber must check for Left to detect that the
     * message was not created.
     */
    object CreateMessageErrorMapper : Function<Throwable, Either<BasicError, CreateMessageResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, CreateMessageResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Named differently from MessagesErrorMapper, but produces the same BasicError for the same
     * throwable.
     */
    object ConversationMessagesErrorMapper : Function<Throwable, Either<BasicError, MessagesResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, MessagesResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object RequestsResponseMapper : Function<RequestsResponseDto, Either<BasicError, RequestsResponseDto>> {

        override fun apply(it: RequestsResponseDto): Either<BasicError, RequestsResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Used by getFriendRequests; a Left from it carries the original throwable as cause.
     */
    object RequestsErrorMapper : Function<Throwable, Either<BasicError, RequestsResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, RequestsResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Carries the raw Response for leaveConversation without reading its body.
     */
    object ResponseSuccessMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {

        override fun apply(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> {
            return Either.Right(it)
        }
    }

    /**
     * Applies only when the leaveConversation stream errors.
     */
    object ResponseErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {

        override fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Used by messagesNextPage, with the same effect as GetMessagesSuccessMapper.
     */
    object MessagesResponseMapper : Function<MessagesResponseDto, Either<BasicError, MessagesResponseDto>> {

        override fun apply(it: MessagesResponseDto): Either<BasicError, MessagesResponseDto> {
            return Either.Right(it)
        }
    }

    object MessagesErrorMapper : Function<Throwable, Either<BasicError, MessagesResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, MessagesResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Wraps searchFriendsByName results; matching no friends still gives a Right.
     */
    object FriendsListResponseMapper : Function<FriendsListResponseDto, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: FriendsListResponseDto): Either<BasicError, FriendsListResponseDto> {
            return Either.Right(it)
        }
    }

    object FriendsListErrorMapper : Function<Throwable, Either<BasicError, FriendsListResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, FriendsListResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    /**
     * Wraps searchPeopleByName results unchanged in Right.
     */
    object SearchResponseMapper : Function<SearchResponseDto, Either<BasicError, SearchResponseDto>> {

        override fun apply(it: SearchResponseDto): Either<BasicError, SearchResponseDto> {
            return Either.Right(it)
        }
    }

    /**
     * Ends the search stream with one Left built from the throwable, using code -1 like the other
     * error mappers.
     */
    object SearchErrorMapper : Function<Throwable, Either<BasicError, SearchResponseDto>> {

        override fun apply(it: Throwable): Either<BasicError, SearchResponseDto> {
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }
}
