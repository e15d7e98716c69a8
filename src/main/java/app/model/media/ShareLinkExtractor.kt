/*
 * Converts the share link inside a response DTO through PostsConverter and wraps the result as a
 * success; this step never produces a Left.
 */
package app.model.media

import app.core.either.Either
import app.wall.convert.PostsConverter
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

object ShareLinkExtractor : Function1<PostShareLinkResponseDto, Either<BasicError, ShareLink>> {
    override fun invoke(it: PostShareLinkResponseDto): Either<BasicError, ShareLink> =
        Either.Right(PostsConverter.convertShareLink(it.postShareLink))
}
