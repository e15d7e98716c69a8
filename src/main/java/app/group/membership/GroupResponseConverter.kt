/*
 * Converts a group response Either into a Group Either by handing the response to
 * EitherUtils.flatMap.
 */
package app.group.membership

import io.reactivex.functions.Function

import app.core.either.Either
import app.core.either.EitherUtils

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

internal object GroupResponseConverter : Function<Either<BasicError, GroupResponseDto>, Either<BasicError, Group>> {
    override fun apply(it: Either<BasicError, GroupResponseDto>): Either<BasicError, Group> {
        // GroupResponseMapper always builds a Right from the DTO's group.
        return EitherUtils.flatMap(it, GroupResponseMapper)
    }
}
