package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

class GroupResultMapper : Function<GroupResponseDto, Either<BasicError, GroupResponseDto>> {

    companion object {
        val instance = GroupResultMapper()
    }

    override fun apply(it: GroupResponseDto): Either<BasicError, GroupResponseDto> = Either.Right(it)
}
