package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto

class MembershipRequestResultMapper : Function<GroupMembershipRequestResponseDto, Either<BasicError, GroupMembershipRequestResponseDto>> {

    companion object {
        val instance = MembershipRequestResultMapper()
    }

    override fun apply(it: GroupMembershipRequestResponseDto): Either<BasicError, GroupMembershipRequestResponseDto> = Either.Right(it)
}
