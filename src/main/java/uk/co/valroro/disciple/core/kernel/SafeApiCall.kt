package uk.co.valroro.disciple.core.kernel

import app.core.either.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/** Runs a backend call on [dispatcher]; its result is Right, a thrown exception Left. */
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): Either<BasicError, T> =
    withContext(dispatcher) {
        try {
            Either.Right(apiCall())
        } catch (throwable: Throwable) {
            Either.Left(BasicError(throwable))
        }
    }
