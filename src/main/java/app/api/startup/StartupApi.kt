/*
 * Declares one call fetching startup information as an Observable whose Either carries a
 * BasicError on failure.
 */
package app.api.startup

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

interface StartupApi {

    fun retrieveStartupInformation(): Observable<Either<BasicError, StartupResponseDto>>

}
