/*
 * Lifts CustomUserFieldListMapper over an Either that carries the custom user fields response, so
 * a stream of DTO results becomes a stream of converted field lists.
 */
package account.auth

import app.core.either.Either
import app.core.either.flatMap
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomUserFieldListEitherMapper : Function<Either<BasicError, CustomUserFieldsDto>, Either<BasicError, ArrayList<CustomUserField>>> {
    override fun apply(result: Either<BasicError, CustomUserFieldsDto>): Either<BasicError, ArrayList<CustomUserField>> {
        // CustomUserFieldListMapper only ever returns Right, so this step adds no new failure case
        // of its own to the result.
        return result.flatMap(CustomUserFieldListMapper)
    }
}
