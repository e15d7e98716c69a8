package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto

object FriendsListResponseMapper : f_2<FriendsListResponseDto, Either<BasicError, FriendsListResponseDto>> {
    override fun apply(it: FriendsListResponseDto): Either<BasicError, FriendsListResponseDto> =
        Either.Right(it)
}
