package app.core.either

// A result that holds either a failure (Left) or a value (Right).
sealed class Either<out L, out R> {

    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val isLeft: Boolean get() = this is Left<L>

    val isRight: Boolean get() = this is Right<R>

    fun <T> left(value: T): Left<T> = Left(value)

    fun <T> right(value: T): Right<T> = Right(value)

    fun <T> either(onFailure: (L) -> T, onSuccess: (R) -> T): T = when (this) {
        is Left -> onFailure(value)
        is Right -> onSuccess(value)
    }

    fun <T> fold(fnfl: (L) -> T, fnfr: (R) -> T): T = either(fnfl, fnfr)
}
