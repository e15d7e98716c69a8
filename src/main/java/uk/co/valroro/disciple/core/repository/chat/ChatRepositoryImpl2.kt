/*
 * Runs a live-stream chat by listening to a realtime message stream and keeping an endless message
 * list filled from fetched history and incoming chat messages. Control-channel events make it join
 * a stream's chat, mark the stream finished, or gate the chat by access. join checks access,
 * resets the list and opens a session through ChatApi, handing the result to ChatJoinCallback
 * together with this repository. Connection state goes out through a PublishSubject, so each
 * status reaches only the observers subscribed when it is emitted. subscribeToPubnub and
 * unsubscribeFromPubnub are used as a pair around the subscription bag and the heartbeat.
 */
package uk.co.valroro.disciple.core.repository.chat

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import app.core.either.toEitherBasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import app.chat.mapper.ChatMessageMapper
import app.chat.join.ChatJoinCallback
import uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus
import app.chat.model.ChatMessage
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.api.chat.ChatApi
import app.api.chat.ChatRealtimeApi
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatPubNubMessage
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelActionDto
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelDto
import java.util.concurrent.TimeUnit

class ChatRepositoryImpl2(
    val accountRepository: AccountRepository,
    val appRepository: AppRepository,
    val messagingService: ChatRealtimeApi,
    val chatService: ChatApi,
    val subscrbtionRepository: SubscriptionRepository,
    val liveStreamRepository: LiveStreamRepository2,
    val gson: Gson
) : ChatRepository2 {

    /**
     * Replaced on every startHeartbeat and set to null by unsubscribeFromPubnub.
     */
    private var heartBeat: Disposable? = null
    /**
     * Stays null until subscribeToChatChannel runs, and while it is null subscribeToPubnub
     * subscribes to no chat channel.
     */
    private var channelName: String? = null
    /**
     * Zero means no session, so subscribeToPubnub restarts the heartbeat only for a non-zero id.
     */
    internal var sessionId: Long = 0
    /**
     * Id of the stream whose chat is current; sendMessage sends to an empty id while this is null.
     */
    internal var lastStreamId: String? = null
    internal val chatConnectionStatus: PublishSubject<ChatConnectionStatus> = PublishSubject.create()
    internal val chatList: EndlessListManager<ChatMessage> = ListStore()
    private val heartBeatMs = 2000L

    override fun subscribeToPubnub() {
        Log.e("ChatRepositoryImpl", "subsrcibe to pubnub $lastStreamId")

        // Clearing this makes the next PREPARING_STREAM or STREAMING control message unequal to
        // it, which makes onPubnubMessage join again.
        lastStreamId = null

        chatList.appendList(listOf())
        if (sessionId != 0L) startHeartbeat(sessionId)

        channelName?.let {
            messagingService.subscribeToChannel(it)
        }

        // Adds a new subscriber on every call, so it needs unsubscribeFromPubnub in between to
        // avoid handling each message more than once.
        bag.add(messagingService.getMessageStream().subscribe {
            onPubnubMessage(it.first, it.second)
        })

    }


    /**
     * Disposed and replaced in unsubscribeFromPubnub, so it is a var.
     */
    private var bag = CompositeDisposable()

    init {
        chatList.appendList(listOf<ChatMessage>())
    }

    /**
     * Access needs both a ready subscription and an account with full access, and a null account
     * counts as no access.
     */
    private fun hasAccess(): Boolean {
        val isReady = subscrbtionRepository.isReady()
        val accountAllowed = accountRepository.account
            ?.hasFullAccess(appRepository.appFeatures().isEmailConfirmationEnabled()) ?: false
        return isReady && accountAllowed
    }

    override fun chatMessages() = chatList.list

    internal fun subscribeToChatChannel(livestreamId: String) {
        Log.e("ChatRepositoryImpl", "chat repository2 subscribe to chat")


        // With prefix "dev." and id "42" the channel is "dev.livestreams.42", and a null prefix
        // gives "livestreams.42".
        val pubnubPrefix = appRepository.appPubNub().getPubnubPrefix() ?: ""
        channelName = "${pubnubPrefix}livestreams.$livestreamId"
        messagingService.subscribeToChannel(channelName!!)

    }


    override fun join(livestreamId: String) {
        Log.e("ChatRepositoryImpl", "joininig to chat, liveStreamId: $livestreamId")


        // Returns before the list is reset, so the current messages stay in place.
        if (!hasAccess()) {
            chatConnectionStatus.onNext(ChatConnectionStatus.NOT_ALLOWED_FREE_USER)
            return
        }

        chatList.reset()

        chatConnectionStatus.onNext(ChatConnectionStatus.CONNECTING)
        // The session request and its result both run on the io scheduler.
        chatService.createChatSession()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(ChatJoinCallback(
                this,
                livestreamId
            ))
    }


    override fun connectedStreamId(): String? {
        return lastStreamId
    }


    internal fun startHeartbeat(sessionId: Long) {
        Log.e("ChatRepositoryImpl", "start heartbeat")


        heartBeat?.dispose()
        // The first beat goes out after 2000 ms, and switchMap drops a still-pending request when
        // the next tick comes. Errors become empty, so one failed beat does not stop the interval.
        heartBeat = Observable.interval(heartBeatMs, TimeUnit.MILLISECONDS)
            .switchMap { chatService.sendChatHeartbeat(sessionId).onErrorResumeNext(Observable.empty()) }
            .subscribe()
    }

    override fun chatStatus(): PublishSubject<ChatConnectionStatus> = chatConnectionStatus

    override fun sendMessage(message: String) = chatService.sendChatMessage(lastStreamId ?: "", message)

    internal fun history(livestreamId: String) {
        Log.e("ChatRepositoryImpl", "chat repository2 fetch history, streamId: $livestreamId")

        // Failures reach ErrorMapper as a Left, and the fold then appends an empty list instead of
        // messages.
        chatService.getChatHistory(livestreamId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(HistoryMapper)
            .onErrorReturn(ErrorMapper)
            .subscribe { eitherRes: Either<BasicError, List<ChatMessageDto>> ->
                eitherRes.fold({
                    chatList.appendList(listOf())
                }) {
                    chatList.appendList(
                        it.map {
                            ChatMessageMapper.toChatMessage(it)
                        }
                    )
                }
            }
    }


    private object HistoryMapper :
        Function<Either<BasicError, ChatHistoryResponseDto>, Either<BasicError, List<ChatMessageDto>>> {
        /**
         * Assumes a Right; with a Left, the !! throws, and onErrorReturn further down turns that
         * into a Left.
         */
        override fun apply(it: Either<BasicError, ChatHistoryResponseDto>): Either<BasicError, List<ChatMessageDto>> =
            it.rightOrNull()!!
                .livestreamMessages
                .let { Either.Right(it) }
    }

    private object ErrorMapper :
        Function<Throwable, Either<BasicError, List<ChatMessageDto>>> {
        override fun apply(it: Throwable): Either<BasicError, List<ChatMessageDto>> = it.toEitherBasicError()
    }


    open fun onPubnubMessage(channel: String, msg: String) {
        Log.e("ChatRepositoryImpl", "chatRepository on pubnub message $channel $msg")


        // If no pubnub is configured the right side is null and never matches, so control handling
        // is skipped.
        if (channel == appRepository.appPubNub().getPubnub()?.getChannelName(ChannelDto.CONTROL_V2)) {

            // Unparseable or null JSON makes the method return without handling the message.
            val message = try {
                gson.fromJson(msg, ControlChannelDto::class.java) as? ControlChannelDto
            } catch (e: JsonParseException) {
                null
            } ?: return
            val streamId = message.streamId
            val lockedStreamId = liveStreamRepository.lockedStreamId()
            val hasAccess = hasAccess()

            // A message for a stream other than the locked one is treated as finished, and nothing
            // else in the message is handled.
            if (lockedStreamId != null && lockedStreamId != streamId) {

                chatConnectionStatus.onNext(ChatConnectionStatus.STREAM_FINISHED)

                return
            }

            if (message.action == ControlChannelActionDto.FINISHED_STREAM || message.action == ControlChannelActionDto.END_STREAM) {
                lastStreamId = null

                chatConnectionStatus.onNext(ChatConnectionStatus.STREAM_FINISHED)

            } else if ((message.action == ControlChannelActionDto.PREPARING_STREAM || message.action == ControlChannelActionDto.STREAMING) && lastStreamId != streamId) {
                lastStreamId = streamId
                join(lastStreamId!!)

            } else if ((message.action == ControlChannelActionDto.PREPARING_STREAM || message.action == ControlChannelActionDto.STREAMING) && lastStreamId == streamId) {
                if (!hasAccess) {
                    chatConnectionStatus.onNext(ChatConnectionStatus.NOT_ALLOWED_FREE_USER)
                } else {
                    chatConnectionStatus.onNext(ChatConnectionStatus.ALLOWED)
                }

            }


            // Runs after every branch. For example, a finish message for a user without access
            // emits STREAM_FINISHED and then NOT_ALLOWED_FREE_USER.
            if (!hasAccess) {
                chatConnectionStatus.onNext(ChatConnectionStatus.NOT_ALLOWED_FREE_USER)
                return
            }


        }

        if (channel == channelName) {

            val message =
                gson.fromJson(msg, ChatPubNubMessage::class.java)

            // Only the first element of the payload is added.
            val m: ChatMessageDto = message.message[0]
            val newChatMessage = ChatMessageMapper.toChatMessage(m)

            val messages = chatList.list.value
            // Skips messages whose id is already in the list, such as one that also came in with
            // history.
            var msgExist = messages?.list?.find {
                it.id == newChatMessage.id
            }

            if (msgExist == null) {
                chatList.appendItem(newChatMessage)
            }

        }
    }


    override fun unsubscribeFromPubnub() {
        Log.e("ChatRepositoryImpl", "unsubsrcibe from pubnub")

        channelName?.let {
            messagingService.unsubscribeFromChannel(it)
        }

        // Stops the heartbeat so no beats go out after unsubscribing.
        heartBeat?.dispose()
        heartBeat = null

        bag.dispose()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh bag lets
        // subscribeToPubnub add again.
        bag = CompositeDisposable()
    }

    companion object

}
