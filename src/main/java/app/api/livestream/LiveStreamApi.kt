/*
 * Declares the broadcaster-side livestream calls: creating a stream, switching it between live and
 * standby, reporting viewers and fetching its URL. Each returns an Observable whose Either carries
 * a BasicError on failure.
 */
package app.api.livestream

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2ResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.FetchLiveStreamUrlResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto

interface LiveStreamApi {

    fun postViewersCount(streamId: Long, viewerCount: Long): Observable<Either<BasicError, Boolean>>

    /**
     * groupId is nullable, so a stream can be requested without one.
     */
    fun createLiveStream(groupId: String?): Observable<Either<BasicError, CreateLiveStreamV2ResponseDto>>

    /**
     * Needs both the numeric stream id and a separate string broadcastId.
     */
    fun setLiveStreamLive(streamId: Long, pushEnabled: Boolean, broadcastId: String): Observable<Either<BasicError, LiveStreamStatusResponseDto>>

    fun setStandByStatus(streamId: Long): Observable<Either<BasicError, LiveStreamStatusResponseDto>>

    fun fetchLiveStreamUrl(streamId: Long): Observable<Either<BasicError, FetchLiveStreamUrlResponseDto>>
}
