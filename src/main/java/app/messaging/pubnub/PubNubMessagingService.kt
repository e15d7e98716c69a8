/*
 * Wraps a lazily built PubNub client behind ChatRealtimeApi: the constructor and most operations
 * call init_if_needed, which creates the client through the factory and attaches the single
 * pubNubSubscriber listener. Incoming messages flow from that listener into messageSubject as
 * (channel, text) pairs, which getMessageStream exposes. connect throws the client away and builds
 * a new one, resubscribing to the channels the old one had. Subscribe and unsubscribe first check
 * the client's own channel list, so repeated calls send no duplicate requests. getUnreadCount runs
 * an asynchronous hereNow query and hands back its result or error through a replay subject.
 */
package app.messaging.pubnub

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.presence.PNHereNowResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import app.api.chat.ChatRealtimeApi
import app.core.either.Either
import app.core.either.toBasicError
import app.core.either.toEitherBasicError
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class PubNubMessagingService(context: Context, gson: Gson, private val pubNubFactory: PubNubFactory) : ChatRealtimeApi {

    /**
     * Null before the first init_if_needed and briefly inside connect between the reset and the
     * rebuild; every use goes through a null check or init_if_needed.
     */
    private var pubnub: PubNub? = null
    /**
     * A PublishSubject keeps nothing, so a subscriber sees only the messages that arrive after it
     * subscribes.
     */
    private val messageSubject = PublishSubject.create<Pair<String, String>>()
    /**
     * Fed by the status callback with each channel named in a subscribe event.
     */
    private val connectedSubject = PublishSubject.create<String>()
    /**
     * Fed by the status callback with each channel named in an unsubscribe event.
     */
    private val disconnectedSubject = PublishSubject.create<String>()

    /**
     * Reading this builds the client if there is none; a missing client or a null channel list
     * both give an empty list.
     */
    val subscribedChannels: List<String>
        get() {
            init_if_needed()
            pubnub ?: return emptyList()
            return pubnub!!.subscribedChannels ?: emptyList()
        }

    override fun subscribeToChannel(channel: String) {
        init_if_needed()

        pubnub?.let {
            Log.e("MessaagingPubnub2", "messaging service subscribe to channel $channel")


            // Skipping known channels keeps a second call for the same channel from sending
            // another subscribe request.
            if (it.subscribedChannels.contains(channel))
                return

            // withPresence also asks for join and leave events, which reach the presence callback.
            it.subscribe().channels(listOf(channel)).withPresence().execute()
        }
    }

    /**
     * Exposed as a plain Observable so callers cannot push into the subject.
     */
    override fun getMessageStream(): Observable<Pair<String, String>> = messageSubject

    /**
     * Safe to call repeatedly: it acts only while pubnub is null, so each client gets the listener
     * exactly once.
     */
    fun init_if_needed() {
        if (pubnub == null) {
            Log.e("MessaagingPubnub2", "PUBUNB NOT INITIALIZED !")
            pubnub = pubNubFactory.create()

            pubnub?.let {
                Log.e("MessaagingPubnub2", "PUBUNB CREATED !")
                Log.e("MessaagingPubnub2", "addinng pubnub subscriber $pubnub $pubNubSubscriber")

                // The listener is attached right after creation and before any subscribe, so no
                // message from this client's subscriptions misses messageSubject.
                pubnub!!.addListener(pubNubSubscriber)
                Log.e("MessaagingPubnub2", "pubnub subscriber added")
            }

        }
    }

    /**
     * Order matters: save the channels, detach and drop the old client, build a new one, then
     * resubscribe. For example, a client on "a" and "b" is replaced by one that gets two separate
     * subscribe calls.
     */
    override fun connect() {
        Log.e("MessaagingPubnub2", "REINIT service")
        // Must run before the reset: the getter calls init_if_needed, so reading it afterwards
        // would build the new client and return its empty list.
        val currentChannels = subscribedChannels

        // Detaching keeps callbacks from the discarded client out of messageSubject and the status
        // subjects.
        pubnub?.removeListener(pubNubSubscriber)
        pubnub = null

        init_if_needed()

        pubnub?.let {
            for (channel in currentChannels) {
                it.subscribe().channels(listOf(channel)).withPresence().execute()
            }

        }
    }

    override fun unsubscribeFromChannel(channel: String) {
        init_if_needed()
        pubnub?.let {
            // Unsubscribing from a channel this client never joined is a no-op.
            if (it.subscribedChannels.contains(channel).not())
                return

            Log.e("MessaagingPubnub2", "messaging service unsubscribe from channel $channel")
            it.unsubscribe()
                    .channels(listOf(channel))
                    .execute()
        }
    }

    /**
     * Fire and forget: the outcome goes only to PublishCallback, which logs it, and the client
     * does not need to be subscribed to the channel.
     */
    override fun publishMessage(channel: String, message: Any) {
        init_if_needed()
        pubnub?.let {
            Log.e("MessaagingPubnub2", "publish messagae $channel $message")
            it.publish()
                    .channel(channel)
                    .message(message)
                    .async(PublishCallback.instance)
        }
    }

    // Emits the channel's current occupancy as reported by hereNow
    override fun getUnreadCount(channel: String): Observable<Either<BasicError, Int>> {
        Log.d("MessaagingPubnub2", channel)
        // A ReplaySubject keeps the answer, so a caller that subscribes after the callback has
        // already fired still receives it.
        val subject = ReplaySubject.create<Either<BasicError, Int>>()

        init_if_needed()
        // With no client the subject never emits.
        pubnub?.let { pubnub ->
            pubnub.hereNow().channels(listOf(channel)).async(object : PNCallback<PNHereNowResult> {
                override fun onResponse(result: PNHereNowResult?, status: PNStatus) {
                    Log.d("MessaagingPubnub2", "$result --- $status")
                    Log.d("MessaagingPubnub2", "Occupancy $channel - ${result?.channels?.get(channel)?.occupancy}")

                    if (status.isError) {
                        // Error precedence: the status's information text, then its throwable,
                        // then a generic message. The return leaves onResponse, so each query
                        // emits exactly one value.
                        status.errorData?.information?.let { error ->
                            subject.onNext(Either.Left(BasicError(-1, error)))
                            return
                        }

                        // PubNub exceptions go through convertError; any other throwable uses the
                        // generic conversion.
                        status.errorData?.throwable?.let { error ->
                            if (error is PubNubException) {
                                subject.onNext(Either.Left(error.convertError()))
                            } else {
                                subject.onNext(error.toEitherBasicError())
                            }

                            return
                        }

                        subject.onNext(Either.Left(BasicError(-1, "Unknow error while checking occupancy")))
                    } else {
                        // A missing result or a channel absent from the result map yields
                        // Right(0).
                        val occupancy = result?.channels?.get(channel)?.occupancy ?: 0
                        subject.onNext(Either.Right(occupancy))
                    }
                }
            })
        }

        // The request has already started above, so subscribeOn only moves the subscription;
        // observeOn delivers the value on the Android main thread.
        return subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * One listener instance is reused across client rebuilds. Only message and status pass data
     * on, and the other callbacks only log or do nothing.
     */
    private val pubNubSubscriber = object : SubscribeCallback() {
        override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {
            Log.i("MessaagingPubnub2", "membership $pnMembershipResult")
        }

        override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
            Log.e("MessaagingPubnub2", "message ${pnMessageResult.channel}")
            // The payload is passed on as its string form, so consumers get raw text rather than
            // an object.
            messageSubject.onNext(pnMessageResult.channel to pnMessageResult.message.toString())
        }

        override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
            Log.i("MessaagingPubnub2", "messageAction $pnMessageActionResult")
        }

        override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {
        }

        override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
            Log.i("MessaagingPubnub2", "Signal $pnSignalResult")
        }

        override fun space(pubnub: PubNub, pnSpaceResult: PNSpaceResult) {
            Log.i("MessaagingPubnub2", "space $pnSpaceResult")
        }

        override fun status(pubnub: PubNub, pnStatus: PNStatus) {
            // Every affected channel in a subscribe or unsubscribe status is emitted separately;
            // other operations are only logged.
            when (pnStatus.operation) {
                PNOperationType.PNSubscribeOperation ->  {
                    Log.e("MessaagingPubnub2", "SUBSCRIBED to: ${pnStatus.affectedChannels}")
                    pnStatus.affectedChannels?.let { channels ->
                        for (channel in channels) {
                            connectedSubject.onNext(channel)
                        }
                    }
                }
                PNOperationType.PNUnsubscribeOperation -> {
                    Log.e("MessaagingPubnub2", "UNSUBSCRIBED from: ${pnStatus.affectedChannels}")
                    pnStatus.affectedChannels?.let { channels ->
                        for (channel in channels) {
                            disconnectedSubject.onNext(channel)
                        }
                    }
                }
                else -> Log.i("MessaagingPubnub2", "UNSUPPORTED: ${pnStatus.operation}")
            }
        }

        override fun user(pubnub: PubNub, pnUserResult: PNUserResult) {
            Log.i("MessaagingPubnub2", "user $pnUserResult")
        }
    }

    /**
     * Initializers run top to bottom, so this block must stay below pubNubSubscriber; placed
     * above, addListener would receive a field that is not yet set.
     */
    init {
        init_if_needed()
    }

    /**
     * Structured PubNub errors win, then errormsg, then the generic conversion. For example,
     * errorCode 5 with message "x" gives BasicError(5, "PubNub Error 5 : x").
     */
    private fun PubNubException.convertError(): BasicError {
        return when {
            this.pubnubError != null -> {
                BasicError(this.pubnubError.errorCode, "PubNub Error ${pubnubError.errorCode} : ${pubnubError.message}")
            }
            this.errormsg != null -> {
                BasicError(-1, this.errormsg!!)
            }
            else -> this.toBasicError()
        }
    }
}
