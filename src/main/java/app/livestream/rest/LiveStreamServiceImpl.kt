/*
 * Wraps the live-stream HTTP calls from LiveStreamServiceRetrofit so that each LiveStreamApi
 * method returns a reactive stream of Either values instead of failing through the error channel.
 * Every method makes one retrofit call, maps its success item with a response mapper into
 * Either.Right, and turns any upstream Throwable into a BasicError value with an error mapper
 * through onErrorReturn. Subscribers therefore receive both outcomes as ordinary items. The
 * mappers are stateless private singletons, one success and one error mapper per endpoint, and
 * calls share no state beyond the retrofit field.
 */
package app.livestream.rest

import uk.co.valroro.disciple.backend.service.livestream.LiveStreamServiceRetrofit
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toEitherBasicError
import app.api.livestream.LiveStreamApi
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2RequestDto
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2ResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.FetchLiveStreamUrlResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamDtoTypes
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatus
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.ViewerCountDto

/**
 * Because retrofit is a var, a replacement takes effect on the next method call, since each method
 * reads the field when it builds its stream.
 */
class LiveStreamServiceImpl(var retrofit: LiveStreamServiceRetrofit) : LiveStreamApi {

    /**
     * Sends the standby status with the last two arguments set to null, and keeps the status DTO
     * on success.
     */
    override fun setStandByStatus(streamId: Long) =
            retrofit.updateLiveStreamStatus(streamId, LiveStreamStatus.standby, null, null)
                    .map(StandbyStatusResponseMapper.instance)
                    .onErrorReturn(StandbyStatusErrorMapper.instance)

    /**
     * The request always carries the bambuser type, and a null groupId is passed through into the
     * DTO unchanged.
     */
    override fun createLiveStream(groupId: String?) =
            retrofit.createLiveStream(CreateLiveStreamV2RequestDto(LiveStreamDtoTypes.bambuser, groupId))
                    .map(CreateResponseMapper.instance)
                    .onErrorReturn(CreateErrorMapper.instance)

    override fun fetchLiveStreamUrl(streamId: Long) =
            retrofit.fetchLiveStreamUrl(streamId)
                    .map(FetchUrlResponseMapper.instance)
                    .onErrorReturn(FetchUrlErrorMapper.instance)

    /**
     * Uses putLiveStreamStatus rather than the updateLiveStreamStatus call used for standby, and
     * forwards pushEnabled and broadcastId with the live status.
     */
    override fun setLiveStreamLive(streamId: Long, pushEnabled: Boolean, broadcastId: String) =
            retrofit.putLiveStreamStatus(streamId, LiveStreamStatus.live, pushEnabled, broadcastId)
                    .map(LiveStatusResponseMapper.instance)
                    .onErrorReturn(LiveStatusErrorMapper.instance)

    /**
     * Wraps the raw count in ViewerCountDto and reduces the call's result to a Boolean Either.
     */
    override fun postViewersCount(streamId: Long, viewerCount: Long) =
            retrofit.postViewersCount(streamId, ViewerCountDto(viewerCount))
                    .map(ViewersCountResponseMapper.instance)
                    .onErrorReturn(ViewersCountErrorMapper.instance)

    /**
     * A private constructor with a companion instance means only one mapper of each kind exists,
     * shared by every call of the matching API method.
     */
    private class StandbyStatusResponseMapper private constructor() : Function<LiveStreamStatusResponseDto, Either<BasicError, LiveStreamStatusResponseDto>> {

        // The cast fixes the result type as an Either with BasicError on the left, so the value
        // matches the declared Function type.
        override fun apply(it: LiveStreamStatusResponseDto) = Either.Right(it) as Either<BasicError, LiveStreamStatusResponseDto>

        companion object {
            val instance = StandbyStatusResponseMapper()
        }
    }

    private class StandbyStatusErrorMapper private constructor() : Function<Throwable, Either<BasicError, LiveStreamStatusResponseDto>> {

        /**
         * Converts the failure instead of rethrowing it, so onErrorReturn completes the stream
         * with this value after the error.
         */
        override fun apply(it: Throwable) = it.toEitherBasicError() as Either<BasicError, LiveStreamStatusResponseDto>

        companion object {
            val instance = StandbyStatusErrorMapper()
        }
    }

    private class LiveStatusResponseMapper private constructor() : Function<LiveStreamStatusResponseDto, Either<BasicError, LiveStreamStatusResponseDto>> {

        override fun apply(it: LiveStreamStatusResponseDto) = Either.Right(it) as Either<BasicError, LiveStreamStatusResponseDto>

        companion object {
            val instance = LiveStatusResponseMapper()
        }
    }

    private class LiveStatusErrorMapper private constructor() : Function<Throwable, Either<BasicError, LiveStreamStatusResponseDto>> {

        override fun apply(it: Throwable) = it.toEitherBasicError() as Either<BasicError, LiveStreamStatusResponseDto>

        companion object {
            val instance = LiveStatusErrorMapper()
        }
    }

    private class ViewersCountResponseMapper private constructor() : Function<Response<ResponseBody>, Either<BasicError, Boolean>> {

        /**
         * Neither the status code nor the body is read, so every Response emitted by the call
         * becomes Right(true); only an error signal yields a Left.
         */
        override fun apply(it: Response<ResponseBody>) = Either.Right(true) as Either<BasicError, Boolean>

        companion object {
            val instance = ViewersCountResponseMapper()
        }
    }

    private class ViewersCountErrorMapper private constructor() : Function<Throwable, Either<BasicError, Boolean>> {

        override fun apply(it: Throwable) = it.toEitherBasicError() as Either<BasicError, Boolean>

        companion object {
            val instance = ViewersCountErrorMapper()
        }
    }

    private class FetchUrlResponseMapper private constructor() : Function<FetchLiveStreamUrlResponseDto, Either<BasicError, FetchLiveStreamUrlResponseDto>> {

        /**
         * Passes the fetched URL DTO through unchanged inside Right.
         */
        override fun apply(it: FetchLiveStreamUrlResponseDto) = Either.Right(it) as Either<BasicError, FetchLiveStreamUrlResponseDto>

        companion object {
            val instance = FetchUrlResponseMapper()
        }
    }

    private class FetchUrlErrorMapper private constructor() : Function<Throwable, Either<BasicError, FetchLiveStreamUrlResponseDto>> {

        override fun apply(it: Throwable) = it.toEitherBasicError() as Either<BasicError, FetchLiveStreamUrlResponseDto>

        companion object {
            val instance = FetchUrlErrorMapper()
        }
    }

    private class CreateResponseMapper private constructor() : Function<CreateLiveStreamV2ResponseDto, Either<BasicError, CreateLiveStreamV2ResponseDto>> {

        /**
         * Passes the creation response through unchanged, so callers read the created stream's
         * details from the Right value.
         */
        override fun apply(it: CreateLiveStreamV2ResponseDto) = Either.Right(it) as Either<BasicError, CreateLiveStreamV2ResponseDto>

        companion object {
            val instance = CreateResponseMapper()
        }
    }

    private class CreateErrorMapper private constructor() : Function<Throwable, Either<BasicError, CreateLiveStreamV2ResponseDto>> {

        /**
         * Same error conversion as the other error mappers, typed for the create call's success
         * DTO.
         */
        override fun apply(it: Throwable) = it.toEitherBasicError() as Either<BasicError, CreateLiveStreamV2ResponseDto>

        companion object {
            val instance = CreateErrorMapper()
        }
    }
}
