/*
 * Turns the video service's URL and ad responses into playable videos and chains, fetching both on
 * the IO scheduler and converting results through Rx mappers. Only the ad stream turns a thrown
 * error into a Left, so a failing ad call still emits a value. With an ad requested, the two
 * streams are zipped pairwise; without one, each video result becomes a one-item chain.
 */
package app.video.repository

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import app.core.either.leftValue
import app.core.either.mapRight
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightValue
import app.core.either.toBasicError
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import app.ads.video.VideoAdService
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

class VideoRepositoryImpl(
    val videoService: VideoAdService) : VideoRepository {

    override fun loadVideo(videoId: Long): Observable<Either<BasicError, UrlVideo>> = fetchVideo(videoId)

    /**
     * zipWith emits only as many chains as the shorter stream, and an error thrown by the video
     * stream ends the result with onError rather than a Left.
     */
    override fun loadVideos(videoId: Long, withAd: Boolean): Observable<Either<BasicError, VideoChain>> {
        val videos = fetchVideo(videoId)

        return if (withAd) {
            val fetchAd = fetchAd(videoId)
            videos.zipWith(fetchAd, VideoChainZipper())
        } else {
            videos.map(VideoChainMapper())
        }
    }

    /**
     * A null URL gives a chain built with no arguments; otherwise the URL becomes one video with
     * id 0.
     */
    override fun videosFromUrl(url: String?): VideoChain = if (url == null) VideoChain() else {
        VideoChain(UrlVideo(0L, url))
    }

    /**
     * onErrorReturn sits after the mapper, so failures from the service call and from
     * AdVideoMapper both end the stream with a final Left.
     */
    private fun fetchAd(videoId: Long): Observable<Either<BasicError, AdVideo>> {
        return videoService.loadVideoAd(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(AdVideoMapper())
            .onErrorReturn(ErrorMapper())
    }

    private fun fetchVideo(videoId: Long): Observable<Either<BasicError, UrlVideo>> {
        return videoService.getVideoUrl(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(UrlVideoMapper(videoId))
    }

    private class VideoChainZipper : BiFunction<Either<BasicError, out Video>, Either<BasicError, out Video>, Either<BasicError, VideoChain>> {

        override fun apply(t1: Either<BasicError, out Video>, t2: Either<BasicError, out Video>): Either<BasicError, VideoChain> = combine(t1, t2)

        // The ad (t2) is placed before the video (t1) in the chain; without an ad, the video plays alone.
        private fun combine(t1: Either<BasicError, out Video>, t2: Either<BasicError, out Video>): Either<BasicError, VideoChain> = when {
            // The video result alone decides failure: a Left video gives a Left chain even when
            // the ad succeeded, while a Left ad's error is discarded.
            t1.isLeft -> Either.Left(leftValue(t1)!!)
            t2.isLeft -> Either.Right(VideoChain(arrayOf(rightValue(t1))))
            else -> Either.Right(VideoChain(arrayOf(rightValue(t2), rightValue(t1))))
        }

    }

    private class ErrorMapper : Function<Throwable, Either<BasicError, AdVideo>> {
        /**
         * Converts any Throwable via toBasicError so the ad stream ends with a value instead of an
         * error.
         */
        override fun apply(it: Throwable): Either<BasicError, AdVideo> = Either.Left(it.toBasicError())
    }

    private class VideoChainMapper: Function<Either<BasicError, UrlVideo>, Either<BasicError, VideoChain>> {
        override fun apply(it: Either<BasicError, UrlVideo>): Either<BasicError, VideoChain>
            = it.mapRight(UrlVideoToChain())
        inner class UrlVideoToChain : Function1<UrlVideo, VideoChain> {
            override fun invoke(it: UrlVideo): VideoChain {
                return VideoChain(it)
            }
        }
    }

    private inner class AdVideoMapper : Function<Either<BasicError, VideoAdResponseDto>, Either<BasicError, AdVideo>> {
        override fun apply(it: Either<BasicError, VideoAdResponseDto>): Either<BasicError, AdVideo>
            = it.mapRight(AdResponseToVideo())
        inner class AdResponseToVideo : Function1<VideoAdResponseDto, AdVideo> {
            override fun invoke(adResponse: VideoAdResponseDto): AdVideo {
                // These assertions throw when videoAd, its id or its playlist URL is null, which
                // fetchAd's onErrorReturn then reports as a Left.
                return AdVideo(adResponse.videoAd!!.id!!, adResponse.videoAd!!.presignedPlaylistUrl!!)
            }
        }
    }

    /**
     * Carries the requested id into each UrlVideo, since the service result holds only the URL
     * string.
     */
    private inner class UrlVideoMapper(private val videoId: Long) : Function<Either<BasicError, String>, Either<BasicError, UrlVideo>> {
        override fun apply(it: Either<BasicError, String>): Either<BasicError, UrlVideo> =
            it.mapRight { url -> UrlVideo(videoId, url) }
    }
}
