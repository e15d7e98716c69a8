/*
 * Wraps a successful report response unchanged in Either.Right, so success and failure share one
 * result type downstream.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportSuccess : Function<ReportResponseDto, Either<BasicError, ReportResponseDto>> {
    override fun apply(it: ReportResponseDto) =
            Either.Right(it)
}
