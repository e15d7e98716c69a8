/*
 * Wraps a ReportCommentResponseDto unchanged in the Right side of an Either, the counterpart of
 * the error mapper that builds Left values.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

object ReportCommentSuccessMapper : Function<ReportCommentResponseDto, Either<BasicError, ReportCommentResponseDto>> {

    override fun apply(it: ReportCommentResponseDto): Either<BasicError, ReportCommentResponseDto> {
        return Either.Right(it)
    }

}
