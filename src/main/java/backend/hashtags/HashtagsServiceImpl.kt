/*
 * Adapts the hashtag Retrofit endpoints to HashtagApi by wrapping each response stream in Either.
 * Every method takes the Observable from retrofit, maps each emitted body to Either.Right through
 * a success mapper object, and then uses onErrorReturn so that a failure upstream, including one
 * thrown inside the map step, becomes a single Either.Left instead of an error signal. The mapper
 * objects are stateless singletons, one success and one error mapper per endpoint.
 */
package backend.hashtags

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.hashtag.HashtagApi
import uk.co.valroro.disciple.backend.service.hashtags.HashtagsServiceRetrofit
import uk.co.valroro.disciple.core.service.hashtag.dto.HashTagFollowingResponseDto
import uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchResponseDto

class HashtagsServiceImpl(val retrofit: HashtagsServiceRetrofit) : HashtagApi {

  /**
   * The hashtag text is forwarded unchanged, and the second argument is always an empty string.
   */
  override fun followHashtag(text: String): Observable<Either<BasicError, ResponseBody>> = retrofit
    .followHashTag(text, "")
    .map { FollowSuccessMapper.apply(it!!) }
    .onErrorReturn(FollowErrorMapper)

  override fun getFollowedHashtags(): Observable<Either<BasicError, HashTagFollowingResponseDto>> = retrofit
    .getFollowedHashtags()
    .map(FollowedHashtagsSuccessMapper)
    .onErrorReturn(FollowedHashtagsErrorMapper)

  override fun searchHashtags(query: String): Observable<Either<BasicError, HashtagSearchResponseDto>> = retrofit
    .searchHashtags(query)
    .map(SearchSuccessMapper)
    .onErrorReturn(SearchErrorMapper)

  override fun unfollowHashTag(text: String): Observable<Either<BasicError, ResponseBody>> = retrofit
    .unfollowHashTag(text)
    .map { UnfollowSuccessMapper.apply(it!!) }
    .onErrorReturn(UnfollowErrorMapper)

  /**
   * Only wraps the body in Right; the other success mappers do the same for their own body types.
   */
  object FollowSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
    override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Right(it)
  }

  /**
   * onErrorReturn emits this value and then completes, so subscribers get at most one Left and no
   * later items.
   */
  object FollowErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> {
      // A null localizedMessage becomes an empty string, so the message is never null, and the
      // throwable itself is kept in the error.
      val error = BasicError(
        -1,
        it.localizedMessage ?: "",
        it
      )

      return Either.Left(error)
    }
  }

  object FollowedHashtagsSuccessMapper : Function<HashTagFollowingResponseDto, Either<BasicError, HashTagFollowingResponseDto>> {
    override fun apply(it: HashTagFollowingResponseDto): Either<BasicError, HashTagFollowingResponseDto> = Either.Right(it)
  }

  object FollowedHashtagsErrorMapper : Function<Throwable, Either<BasicError, HashTagFollowingResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, HashTagFollowingResponseDto> {
      val error = BasicError(
        -1,
        it.localizedMessage ?: "",
        it
      )

      return Either.Left(error)
    }
  }

  object SearchSuccessMapper : Function<HashtagSearchResponseDto, Either<BasicError, HashtagSearchResponseDto>> {
    override fun apply(it: HashtagSearchResponseDto): Either<BasicError, HashtagSearchResponseDto> = Either.Right(it)
  }

  object SearchErrorMapper : Function<Throwable, Either<BasicError, HashtagSearchResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, HashtagSearchResponseDto> {
      val error = BasicError(
        -1,
        it.localizedMessage ?: "",
        it
      )

      return Either.Left(error)
    }
  }


  object UnfollowSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
    override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Right(it)
  }

  /**
   * Uses the same -1 code as the other error mappers, so the code alone doesn't tell which
   * endpoint failed.
   */
  object UnfollowErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(it: Throwable): Either<BasicError, ResponseBody> {
      val error = BasicError(
        -1,
        it.localizedMessage ?: "",
        it
      )

      return Either.Left(error)
    }
  }
}
