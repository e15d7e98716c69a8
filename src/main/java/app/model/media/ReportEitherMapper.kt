/*
 * Maps a report response into the app's Report model. PostsConverter.convertReport runs only on
 * the Right side, and a Left BasicError passes through as it is.
 */
package app.model.media

import app.account.switchmaps.Report
import app.core.either.Either
import app.core.either.flatMap
import app.wall.convert.PostsConverter
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportEitherMapper : Function<Either<BasicError, ReportResponseDto>, Either<BasicError, Report>> {
    override fun apply(it: Either<BasicError, ReportResponseDto>): Either<BasicError, Report> {
        return it.flatMap { Either.Right(PostsConverter.convertReport(it.report)) }
    }
}
