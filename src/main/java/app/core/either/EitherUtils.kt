package app.core.either

// Static-style helpers over Either for callers that don't use the extensions.
object EitherUtils {

    fun <L, R> rightOrNull(either: Either<L, R>): R? = either.rightOrNull()

    fun <L, R> rightValue(either: Either<L, R>): R? = either.rightOrNull()

    fun <L, R> getRight(either: Either<L, R>): R? = either.rightOrNull()

    fun <L, R, T> map(either: Either<L, R>, fn: (R) -> T): Either<L, T> = either.map(fn)

    fun <L, R, T> flatMap(either: Either<L, R>, fn: (R) -> Either<L, T>): Either<L, T> = either.flatMap(fn)
}
