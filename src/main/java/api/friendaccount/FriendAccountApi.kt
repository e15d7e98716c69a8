/*
 * Declares two reads, another user's account by userId and the custom user fields, each an
 * Observable of either a BasicError or the DTO.
 */
package api.friendaccount

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

interface FriendAccountApi {

    fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>>

    fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>>

}
