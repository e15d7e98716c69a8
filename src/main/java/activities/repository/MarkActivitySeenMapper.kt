package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function as f_2

import okhttp3.ResponseBody as g0

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class MarkActivitySeenMapper(private val activityId: String): f_2<Either<BasicError, g0>, Either<BasicError, String>> {
    override fun apply(any: Either<BasicError, g0>): Either<BasicError, String> {
        if (any is Either.Left) {
            @Suppress("UNCHECKED_CAST")
            return any as Either<BasicError, String>
        }
        return Either.Right(activityId)
    }
}
