/*
 * Applies a poll vote response to a known post, returning that same post with its poll rebuilt
 * from the response.
 */
package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import app.wall.convert.PostsConverter
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

class PollVoteMapper(
    val post: Post
) : Function<Either<BasicError, PollVoteResponseDto>, Either<BasicError, Post>> {

    override fun apply(it: Either<BasicError, PollVoteResponseDto>): Either<BasicError, Post> {
        return EitherUtils.flatMap(it) { dto ->
            post.poll = PostsConverter.convertPoll(dto.poll)
            Either.Right(post)
        }
    }
}
