package app.core.either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

fun <L, R> leftValue(either: Either<L, R>): L? = either.leftOrNull()

fun <L, R> rightValue(either: Either<L, R>): R? = either.rightOrNull()

fun toBasicError(throwable: Throwable): BasicError = throwable.toBasicError()

fun <L, R> rightOrNull(either: Either<L, R>): R? = either.rightOrNull()
