package app.core.either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

fun <L, R> Either<L, R>.rightOrNull(): R? = (this as? Either.Right<R>)?.value

fun <L, R> Either<L, R>.getRightOrNull(): R? = rightOrNull()

fun <L, R> Either<L, R>.rightValue(): R? = rightOrNull()

fun <L, R> Either<L, R>.leftOrNull(): L? = (this as? Either.Left<L>)?.value

fun <L, R> Either<L, R>.isLeft(): Boolean = this is Either.Left<L>

fun <L, R, T> Either<L, R>.map(fn: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(fn(value))
}

fun <L, R, T> Either<L, R>.mapRight(fn: (R) -> T): Either<L, T> = map(fn)

fun <L, R, T> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> fn(value)
}

fun <L, R, T> Either<L, R>.flatMapRight(fn: (R) -> Either<L, T>): Either<L, T> = flatMap(fn)

suspend fun <L, R, T> Either<L, R>.flatMapSuspended(fn: suspend (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> fn(value)
}

fun <T> T.right(): Either<Nothing, T> = Either.Right(this)

fun Either<BasicError, *>.errorMessage(): String = leftOrNull()?.errorMessage ?: ""

fun Throwable.toBasicError(): BasicError = BasicError(this)

fun Throwable.toEitherBasicError(): Either.Left<BasicError> = Either.Left(toBasicError())

val <L, R> Either<L, R>.rightValueOrNull: R? get() = rightOrNull()
