/*
 * Wraps a successful poll-vote response unchanged in Either.Right, so success and failure share
 * one result type downstream.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto

object PollVoteSuccess : Function<PollVoteResponseDto, Either<BasicError, PollVoteResponseDto>> {
    override fun apply(it: PollVoteResponseDto) =
            Either.Right(it)
}
