package app.model.media

import app.core.either.Either
import app.endlesslist.EndlessListManager
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ResponseConsumer<T>(private val repository: PostsRepository, private val flag: Boolean,
                          private val manager: EndlessListManager<T>) : Consumer<Either<BasicError, PostsResponseV2>> {
    override fun accept(b: Either<BasicError, PostsResponseV2>) {
        b.either({ left ->
            if (flag) {
                manager.setEndlessError(left)
            }
        }, { right ->
            val posts = right.posts.map { WallPostToPostMapper.mapPostToWallPost(it) }
            manager.onUpdate(false, Either.Right(Pair(posts, right.nextPage.toString())))
        })
    }

}
