package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

object UnlikePostMapper : f_2<Either<BasicError, Post>, Either<BasicError, Post>> {

    override fun apply(it: Either<BasicError, Post>) = it.also {
        EitherUtils.map(it, SetLikedFalseAction)
    }
}
