package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function as f_2

import okhttp3.ResponseBody as g0

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object MarkSeenMapper: f_2<Either<BasicError, g0>, Either<BasicError, Boolean>> {
    override fun apply(any: Either<BasicError, g0>): Either<BasicError, Boolean> {
        return if (any is Either.Left) any else Either.Right(true)
    }
}
