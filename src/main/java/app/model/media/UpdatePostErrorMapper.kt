package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse

object UpdatePostErrorMapper : f_2<Throwable, Either<out BasicError, out UpdatePostResponse>> {
    override fun apply(it: Throwable) = Either.Left(BasicError())
}
