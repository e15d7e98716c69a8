package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentSuccessMapper2 : f_2<CreateCommentResponseDto, Either<BasicError, CreateCommentResponseDto>> {

    override fun apply(it: CreateCommentResponseDto): Either<BasicError, CreateCommentResponseDto> {
        return Either.Right(it)
    }

}
