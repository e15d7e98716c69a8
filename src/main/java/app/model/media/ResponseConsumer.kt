/*
 * Feeds an Either result into an endless-list manager. A Right appends its posts and next page. A
 * Left is reported as an error only when flag is true.
 */
package app.model.media

import app.core.either.Either
import app.endlesslist.EndlessListManager
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ResponseConsumer(private val repository: PostsRepository, private val flag: Boolean,
                       private val manager: EndlessListManager<WallPost>) : Consumer<Either<BasicError, PostsResponseV2>> {
    override fun accept(b: Either<BasicError, PostsResponseV2>) {
        b.either({ left ->
            if (flag) {
                manager.reportError(left.errorCode, left.errorMessage, left.exception)
            }
        }, { right ->
            manager.appendPage(right.posts, right.nextPage)
        })
    }

}
