/*
 * Wraps a BasicError in a one-item Observable of Either.Left, so an error handler can rejoin a
 * stream of Either results.
 */
package app.model.media

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ReportErrorWrapper : (BasicError) -> Observable<Either.Left<BasicError>> {
    override fun invoke(error: BasicError): Observable<Either.Left<BasicError>> {
        return Observable.just(Either.Left(error))
    }
}
