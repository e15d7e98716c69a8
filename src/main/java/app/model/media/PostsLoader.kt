/*
 * Turns an incoming post-request builder into a createPost call, passing an earlier failure
 * through unchanged. As an RxJava Function, it holds the attachment data fixed at construction and
 * applies it to each builder that arrives.
 */
package app.model.media

import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

class PostsLoader(
        private val repository: PostsRepositoryImpl,
        private val giphyGif: String,
        private val options: PostRequestOptionsDto,
        private val images: List<Long>,
        private val video: String?
) : Function<Either<BasicError, PostRequestBuilder>, Observable<out Either<BasicError, PostResponseDto>>> {
    /**
     * A Left is re-emitted as a single-item Observable, so no request is built and the stream type
     * stays the same.
     */
    override fun apply(it: Either<BasicError, PostRequestBuilder>): Observable<out Either<BasicError, PostResponseDto>> = it.either({ Observable.just(Either.Left(it)) }) {
        // The DTO combines giphyGif, options, the image ids and the nullable video captured by the
        // constructor.
        val dto = it.createRequest(giphyGif, options, images, video)
        repository.postsService.createPost(dto)
    }
}
