/*
 * Handles one fetched page of posts: an error is pushed to the repository's listError stream,
 * while a success is adjusted through postUploadedRepository and handed, with its nextPage, to the
 * endless list manager.
 */
package app.model.media

import app.core.either.Either
import app.endlesslist.EndlessListManager
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.PostsResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType

class PostsFetchConsumer(
    val postsRepository: PostsRepositoryImpl,
    val userId: String?,
    val sortType: SortType?,
    val hashtag: String?,
    val onlyQuestions: Boolean,
    val replace: Boolean,
    val manager: EndlessListManager<Post>
) : Consumer<Either<BasicError, PostsResponse>> {

    override fun accept(result: Either<BasicError, PostsResponse>) {
        // Exactly one branch runs; on error the manager is not touched, so the list keeps the
        // pages it already has.
        result.either(
            { postsRepository.listError.onNext(it) },
            {
                var posts = it.posts

                // The repository passes (wall, sortType, userId, oneFeed, append) in these places
                if (userId != null && sortType == SortType.RECENT) {
                    posts = postsRepository.postUploadedRepository.updatePostsResponseForGroup(userId, posts)
                } else if (hashtag != null) {
                    posts = postsRepository.postUploadedRepository.updatePostsResponseForAuthor(hashtag, posts)
                } else if (onlyQuestions) {
                    posts = postsRepository.postUploadedRepository.updatePostsResponseForOneFeed(posts)
                }

                // The replace flag alone decides which manager call receives the page.
                if (replace) {
                    manager.appendPage(posts, it.nextPage)
                } else {
                    manager.replacePage(posts, it.nextPage)
                }
            }
        )
    }
}
