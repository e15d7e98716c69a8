/*
 * Declares hashtag search and follow calls as Rx Observables whose Either carries a BasicError
 * instead of a result on failure.
 */
package app.api.hashtag

import app.core.either.Either
import okhttp3.ResponseBody
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.hashtag.dto.HashTagFollowingResponseDto
import uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchResponseDto

interface HashtagApi {

    fun searchHashtags(query: String): Observable<Either<BasicError, HashtagSearchResponseDto>>

    fun getFollowedHashtags(): Observable<Either<BasicError, HashTagFollowingResponseDto>>

    /**
     * Follow and unfollow hand back the raw OkHttp ResponseBody, so any reply content must be read
     * by the caller.
     */
    fun followHashtag(hashTag: String): Observable<Either<BasicError, ResponseBody>>

    fun unfollowHashTag(hashTag: String): Observable<Either<BasicError, ResponseBody>>
}
