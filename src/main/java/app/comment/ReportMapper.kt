/*
 * Converts a report-comment API result into the app's Report model, mapping only a successful
 * response.
 */
package app.comment

import app.account.switchmaps.Report
import app.comment.mapping.CommentMapper
import app.core.either.Either
import app.core.either.flatMapRight
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

internal object ReportMapper: Function<Either<BasicError, ReportCommentResponseDto>, Either<BasicError, Report>> {
  override fun apply(it: Either<BasicError, ReportCommentResponseDto>): Either<BasicError, Report> {
    // The response's report goes through CommentMapper.toReportComment, and its result is wrapped
    // in a Right.
    return it.flatMapRight { Either.Right(CommentMapper.toReportComment(it.report)) }
  }
}
