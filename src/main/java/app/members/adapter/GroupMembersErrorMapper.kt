package app.members.adapter

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto

class GroupMembersErrorMapper : Function<Throwable, Either<BasicError, GetMembersResponseDto>> {

    companion object {
        val instance = GroupMembersErrorMapper()
    }

    override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
