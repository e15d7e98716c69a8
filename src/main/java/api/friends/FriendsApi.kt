/*
 * Declares friend and follow lists for a numeric user id, all returning FriendsDto, with a single
 * nextPage that takes a page URL and also returns FriendsDto.
 */
package api.friends

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsDto

interface FriendsApi {

    fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>>

    fun nextPage(pageUrl: String): Observable<Either<BasicError, FriendsDto>>

    fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>

    fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>
}
