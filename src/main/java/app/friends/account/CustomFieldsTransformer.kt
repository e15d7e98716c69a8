/*
 * Maps a custom-fields response to a list of CustomUserField entities inside an Either. The lambda
 * converts the response's fields and wraps the result in a Right.
 */
package app.friends.account

import app.core.either.Either
import app.core.either.flatMapRight
import app.friends.mapping.FriendMapper
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto

object CustomFieldsTransformer : Function<Either<BasicError, CustomUserFieldsDto>, Either<BasicError, ArrayList<CustomUserField>>> {

    override fun apply(it: Either<BasicError, CustomUserFieldsDto>): Either<BasicError, ArrayList<CustomUserField>> {
        return it.flatMapRight { accountResponseDto ->
            val customFieldDtos = accountResponseDto.customUserFields
            // Each DTO is converted with FriendMapper's toCustomUserField extension. The results
            // are then copied into an ArrayList to match the declared return type.
            val userCustomFields = ArrayList(customFieldDtos.map { with(FriendMapper) { it.toCustomUserField() } })

            Either.Right(userCustomFields)
        }
    }

}
