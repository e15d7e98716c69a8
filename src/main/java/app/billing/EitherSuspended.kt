package app.billing

import app.core.either.Either

/** [Either.either] for suspending branches. */
suspend fun <L, R, T> Either<L, R>.switchSuspended(onFailure: suspend (L) -> T, onSuccess: suspend (R) -> T): T = when (this) {
    is Either.Left -> onFailure(value)
    is Either.Right -> onSuccess(value)
}
