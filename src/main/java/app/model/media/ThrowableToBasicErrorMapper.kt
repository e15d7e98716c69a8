package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.PostsResponse

object ThrowableToBasicErrorMapper : f_2<Throwable, Either<out BasicError, out PostsResponse>> {
    override fun apply(it: Throwable) = Either.Left(BasicError())
}
