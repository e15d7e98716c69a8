/*
 * Wraps the Retrofit startup call so StartupApi callers get an Either instead of an error signal:
 * a successful response becomes a Right through StartupMapper, and any upstream error becomes a
 * Left through StartupErrorMapper.
 */
package app.backend.startup

import uk.co.valroro.disciple.backend.service.startup.StartupServiceRetrofit
import io.reactivex.Observable
import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.startup.StartupApi
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

class StartupServiceImpl(val retrofit: StartupServiceRetrofit) : StartupApi {

    /**
     * onErrorReturn comes after map, so it catches errors from both the request and StartupMapper;
     * the stream then emits that single Left and completes.
     */
    override fun retrieveStartupInformation(): Observable<Either<BasicError, StartupResponseDto>> {
        return retrofit
            .retrieveStartupInformation()
            .map(StartupMapper)
            .onErrorReturn(StartupErrorMapper)
    }

    private object StartupMapper : Function<StartupResponseDto, Either<BasicError, StartupResponseDto>> {
        override fun apply(it: StartupResponseDto): Either<BasicError, StartupResponseDto> {
            return Either.Right(it)
        }
    }

    // Any failure becomes a Left with code -1 and the throwable's message
    private object StartupErrorMapper : Function<Throwable, Either<BasicError, StartupResponseDto>> {
        /**
         * A null localizedMessage falls back to an empty string, and the throwable itself is
         * passed along as BasicError's third argument.
         */
        override fun apply(it: Throwable): Either<BasicError, StartupResponseDto> {
            return Either.Left(BasicError(-1, (it.localizedMessage ?: ""), it))
        }
    }
}
