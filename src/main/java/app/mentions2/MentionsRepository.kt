/*
 * Declares the two mention lookups, hashtags by text and users by display name within a post, each
 * emitting either a BasicError or a list of results.
 */
package app.mentions2

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem

interface MentionsRepository {

    fun searchHashtags(text: String): Observable<Either<BasicError, List<HashtagSearchItem>>>

    fun searchUsers(displayName: String, postId: String): Observable<Either<BasicError, List<Friend>>>

}
