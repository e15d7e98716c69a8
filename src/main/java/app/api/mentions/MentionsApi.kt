/*
 * Declares the lookups behind user and hashtag mentions as Observables carrying a BasicError on
 * failure; user search is scoped by groupId, hashtag search is not.
 */
package app.api.mentions

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.mentions.dto.SearchHashtagsResponseDto
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

interface MentionsApi {

    fun searchUsers(groupId: String, search: String): Observable<Either<BasicError, SearchUsersResponseDto>>

    fun searchHashtags(search: String): Observable<Either<BasicError, SearchHashtagsResponseDto>>
}
