package uk.co.valroro.disciple.core.repository.livestream

import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.CreateStreamResponse
import uk.co.valroro.disciple.core.repository.livestream.model.value.FetchLiveStreamSourceURLResponse
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

/**
 * The community's live stream: its state (off, stand-by, live) from the control channel, the stream URL
 * for viewers, and for the artist creating, starting and finishing a broadcast.
 */
interface LiveStreamRepository2 {

    fun liveStreamStateSubject(): BehaviorSubject<LiveStreamState>

    fun currentStateValue(): LiveStreamState

    /** The stream the player is showing; state changes of other streams are ignored meanwhile. */
    fun lockedStreamId(): String?

    fun lockStream(streamId: String)

    fun unlockStream()

    fun attach()

    fun detach()

    fun onPubnubMessage(channel: String, msg: String)

    fun publish(channelDto: ChannelDto, message: Any)

    fun subscribeToLiveStream()

    fun unsubscribeFromLiveStream()

    fun fetchLiveStreamSourceUrl(id: String): Observable<Either<BasicError, FetchLiveStreamSourceURLResponse>>

    fun initLiveStream(): Observable<Either<BasicError, Boolean>>

    fun createLiveStream(groupId: String?): Observable<Either<BasicError, CreateStreamResponse>>

    fun updateViewerCount(streamId: Long, count: Long): Observable<Either<BasicError, Boolean>>

    fun sendStandBy(streamId: Long): Observable<Either<BasicError, Boolean>>

    fun streamGoLive(streamId: Long, pushEnabled: Boolean, broadcastId: String): Observable<Either<BasicError, Boolean>>

    fun notifyStreamFinish()
}
