/*
 * Builds a Group from a GroupResponseDto's group and always wraps it in Right. It is a Kotlin
 * function type, so it can be passed straight to EitherUtils.flatMap.
 */
package app.group.membership

import app.core.either.Either
import app.members.converters.MembersConverter

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

internal object GroupResponseMapper : (GroupResponseDto) -> Either<BasicError, Group> {
    override fun invoke(groupResponseDto: GroupResponseDto): Either<BasicError, Group> {
        // Any exception from toGroup escapes invoke rather than becoming a Left.
        val group = MembersConverter.toGroup(groupResponseDto.group)
        return Either.Right(group)
    }
}
