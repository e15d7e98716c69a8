/*
 * Turns a share link response into a ShareLink by flat-mapping with ShareLinkExtractor: an
 * incoming error is passed on as is, and a DTO becomes Right of the converted link.
 */
package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

object ShareLinkMapper :
    Function<Either<BasicError, PostShareLinkResponseDto>, Either<BasicError, ShareLink>> {

    override fun apply(it: Either<BasicError, PostShareLinkResponseDto>): Either<BasicError, ShareLink> =
        EitherUtils.flatMap(it, ShareLinkExtractor)
}
