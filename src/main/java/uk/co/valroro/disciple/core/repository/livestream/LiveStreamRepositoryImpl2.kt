/*
 * Tracks live stream state by listening to realtime control-channel messages and republishing each
 * change as a LiveStreamState through a BehaviorSubject, and also wraps the live stream API calls
 * for creating, fetching and updating streams. attach subscribes to the shared message stream and
 * to the CONTROL_V2 and PRESENCE channels, and detach disposes that subscription and leaves the
 * channels. onPubnubMessage parses control messages and maps their actions to LIVE, STANDBY or
 * OFF. lockedStreamId and lastStreamId are mutable state shared by these paths: a lock limits
 * which stream's messages count, and lastStreamId names the stream carried in every emitted state.
 */
package uk.co.valroro.disciple.core.repository.livestream

import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.core.either.Either
import app.analytics2.CompositeLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import app.groups.convert.GroupRepository
import uk.co.valroro.disciple.core.repository.livestream.model.value.CreateStreamResponse
import uk.co.valroro.disciple.core.repository.livestream.model.value.FetchLiveStreamSourceURLResponse
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.config.ConfigurationService
import app.api.livestream.LiveStreamApi
import app.api.chat.ChatRealtimeApi
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelActionDto
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelActionDtoSerializer
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

class LiveStreamRepositoryImpl2(
    private val liveStreamService: LiveStreamApi,
    private val discipleLogger: CompositeLogger,
    private val appRepository: AppRepository,
    private val configurationService: ConfigurationService,
    val messagingService: ChatRealtimeApi,
    private val groupsRepository: GroupRepository
) : LiveStreamRepository2 {

    /**
     * Replays the latest state to each new subscriber; it stays empty until setLiveStreamState
     * first runs, which is why currentStateValue supplies a default.
     */
    private val streamState = BehaviorSubject.create<LiveStreamState>()
    /**
     * Receives every raw message from the control channel, including ones that later fail to parse
     * or are skipped for stream or group.
     */
    private val controlMessageSubject = BehaviorSubject.create<String>()
    /**
     * A var because detach swaps in a new container after disposing the old one.
     */
    private var bag = CompositeDisposable()
    override fun liveStreamStateSubject() = streamState

    private var lockedStreamId: String? = null
    /**
     * Set only by the STREAMING, BEGIN_STREAM and PREPARING_STREAM actions; ending actions leave
     * it as is, so an OFF state still names the stream that ended.
     */
    private var lastStreamId: String? = null

    override fun lockedStreamId(): String? {
        return lockedStreamId
    }

    private fun setLiveStreamState(state: LiveStreamStateDto, groupId: String?) {
        // HD is looked up only once a stream id is known; the lookup reads the configuration
        // stream's current value with !!, so that stream must already hold a value.
        val hd = lastStreamId?.let {
            configurationService.getConfigurationStream().value!!.getHdForId(lastStreamId)
        }
        Log.e("LiveStreamRepository", "set livestream state $state")
        streamState.onNext(LiveStreamState(state, groupId, lastStreamId, hd))
    }

    // Locking onto another stream than the last known one resets the state to OFF
    override fun lockStream(streamId: String) {
        lockedStreamId = streamId
        // Example: last stream "a", lock "b" gives OFF with no group; locking "a", or locking
        // before any stream is known, emits nothing.
        if (lastStreamId != null && lastStreamId != lockedStreamId) {
            setLiveStreamState(LiveStreamStateDto.OFF, null)
        }
    }

    override fun unlockStream() {
        // Clears the filter without emitting a state.
        lockedStreamId = null
    }

    private fun subscribeToChannel(dto: ChannelDto) {
        // When the PubNub wrapper or the channel name is null, nothing is subscribed and no error
        // is raised.
        appRepository.appPubNub().getPubnub()?.getChannelName(dto)?.let {
            messagingService.subscribeToChannel(it)
        }
    }

    private fun unsubscribeFromChannel(dto: ChannelDto) {
        appRepository.appPubNub().getPubnub()?.getChannelName(dto)?.let {
            messagingService.unsubscribeFromChannel(it)
        }
    }

    override fun attach() {
        // The subscription goes into bag so detach can dispose it.
        bag.add(messagingService.getMessageStream().subscribe { onPubnubMessage(it.first, it.second) })
        subscribeToChannel(ChannelDto.CONTROL_V2)
        subscribeToChannel(ChannelDto.PRESENCE)
    }

    override fun detach() {
        bag.clear()
        bag = CompositeDisposable()
        unsubscribeFromChannel(ChannelDto.CONTROL_V2)
        unsubscribeFromChannel(ChannelDto.PRESENCE)
    }

    override fun currentStateValue(): LiveStreamState {
        // Default for the case where nothing has been emitted yet; it is returned but not pushed
        // into the subject.
        return streamState.value ?: LiveStreamState(LiveStreamStateDto.OFF, null, null, null)
    }

    override fun onPubnubMessage(channel: String, msg: String) {
        discipleLogger.debug(
            LiveStreamRepositoryImpl2.TAG,
            "pubnub message: channel:$channel msg:$msg"
        )
        // Anything not on the control channel, such as PRESENCE or LIVESTREAM traffic, is logged
        // and dropped here.
        if (channel != appRepository.appPubNub().getPubnub()?.getChannelName(ChannelDto.CONTROL_V2)) {
            return
        }
        controlMessageSubject.onNext(msg)
        val dto = try {
            // Gson maps snake_case JSON fields and decodes the action with the custom adapter; a
            // JsonParseException yields null, which ends handling.
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(ControlChannelActionDto::class.java, ControlChannelActionDtoSerializer())
                .create()
                .fromJson(msg, ControlChannelDto::class.java) as? ControlChannelDto
        } catch (e: JsonParseException) {
            null
        } ?: return
        // With a lock on "b", a message for "a" forces OFF with no group; with no lock, messages
        // for any stream pass.
        if (dto.streamId != lockedStreamId && lockedStreamId != null) {
            setLiveStreamState(LiveStreamStateDto.OFF, null)
            return
        } else {
            // Only groups the user belongs to may change the state; others are just logged.
            if(groupsRepository.isMember(dto.groupId)) {
                when (dto.action) {
                    ControlChannelActionDto.STREAMING -> {
                        lastStreamId = dto.streamId
                        setLiveStreamState(LiveStreamStateDto.LIVE, dto.groupId)
                    }
                    ControlChannelActionDto.BEGIN_STREAM -> {
                        lastStreamId = dto.streamId
                        setLiveStreamState(LiveStreamStateDto.LIVE, dto.groupId)
                    }
                    ControlChannelActionDto.END_STREAM -> {
                        setLiveStreamState(LiveStreamStateDto.OFF, dto.groupId)
                    }
                    ControlChannelActionDto.FINISHED_STREAM -> {
                        setLiveStreamState(LiveStreamStateDto.OFF, dto.groupId)
                    }
                    // Unlike PREPARING_STREAM, a restart keeps the previous lastStreamId.
                    ControlChannelActionDto.RESTARTED_STREAM -> {
                        setLiveStreamState(LiveStreamStateDto.STANDBY, dto.groupId)
                    }
                    ControlChannelActionDto.PREPARING_STREAM -> {
                        lastStreamId = dto.streamId
                        setLiveStreamState(LiveStreamStateDto.STANDBY, dto.groupId)
                    }
                    else -> {}
                }
            } else {
                discipleLogger.debug(
                    LiveStreamRepositoryImpl2.TAG,
                    "Skip live stream for group ${dto.groupId}"
                )
            }
        }
    }

    override fun publish(channelDto: ChannelDto, message: Any) {
        appRepository.appPubNub().getPubnub()?.getChannelName(channelDto)?.let {
            messagingService.publishMessage(it, message)
        }
    }

    override fun fetchLiveStreamSourceUrl(id: String): Observable<Either<BasicError, FetchLiveStreamSourceURLResponse>> {
        // id.toLong throws NumberFormatException for a non-numeric id before any request is made.
        return liveStreamService.fetchLiveStreamUrl(id.toLong())
            .map(LiveStreamRepositoryImpl2FetchLiveStreamSourceUrlClosure)
    }

    override fun subscribeToLiveStream() {
        subscribeToChannel(ChannelDto.LIVESTREAM)
    }

    override fun unsubscribeFromLiveStream() {
        unsubscribeFromChannel(ChannelDto.LIVESTREAM)
    }

    override fun initLiveStream(): Observable<Either<BasicError, Boolean>> {
        val channel = appRepository.appPubNub().getPubnub()?.getChannelName(ChannelDto.LIVESTREAM) ?: ""

        // onErrorReturn turns an upstream error into the value built by the second closure, so
        // callers get an emitted result instead of an error.
        return messagingService.getUnreadCount(channel)
            .map(LiveStreamRepositoryImpl2InitLiveStreamClosure(this, channel))
            .onErrorReturn(LiveStreamRepositoryImpl2InitLiveStreamClosure2)
    }

    override fun createLiveStream(groupId: String?): Observable<Either<BasicError, CreateStreamResponse>> {
        return liveStreamService.createLiveStream(groupId)
            .map(LiveStreamRepositoryImpl2CreateLiveStreamClosure)
    }

    override fun updateViewerCount(
        streamId: Long,
        count: Long
    ): Observable<Either<BasicError, Boolean>> {
        // Returned as the API gives it, with no mapping closure, unlike the other calls.
        return liveStreamService.postViewersCount(streamId, count)
    }

    override fun sendStandBy(streamId: Long): Observable<Either<BasicError, Boolean>> {
        return liveStreamService.setStandByStatus(streamId)
            .map(LiveStreamRepositoryImpl2SendStandByClosure)
    }

    override fun streamGoLive(
        streamId: Long,
        pushEnabled: Boolean,
        broadcastId: String
    ): Observable<Either<BasicError, Boolean>> {
        return liveStreamService.setLiveStreamLive(streamId, pushEnabled, broadcastId)
            .map(LiveStreamRepositoryImpl2StreamGoLiveClosure)
    }

    override fun notifyStreamFinish() {
        // Local OFF with no group; no network call is made and lastStreamId is kept.
        setLiveStreamState(LiveStreamStateDto.OFF, null)
    }

    companion object {
        const val TAG = "LiveStreamRepository"
    }
}
