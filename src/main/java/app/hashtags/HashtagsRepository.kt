/*
 * Declares the hashtag operations as Observables of Either: follow and unfollow emit the affected
 * text on success, followed and search emit HashtagItem lists, and failures arrive as a Left
 * BasicError.
 */
package app.hashtags

import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

interface HashtagsRepository {
    fun followHashTag(text: String): Observable<Either<BasicError, String>>
    fun getFollowedHashtags(): Observable<Either<BasicError, List<HashtagItem>>>
    fun searchHashtags(query: String): Observable<Either<BasicError, List<HashtagItem>>>
    fun unfollowHashTag(text: String): Observable<Either<BasicError, String>>
}
