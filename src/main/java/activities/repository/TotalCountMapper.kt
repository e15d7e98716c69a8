/*
 * Extracts the total count from the response. When rightValue yields a DTO, the result is
 * Right(totalCount). Otherwise the input Either is returned as is, under an unchecked cast, so a
 * Left keeps its original BasicError.
 */
package activities.repository

import app.core.either.Either
import app.core.either.EitherUtils

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

object TotalCountMapper: Function<Either<BasicError, ActivitiesTotalCountDto>, Either<BasicError, Int>> {
    override fun apply(activityTotalCountDto: Either<BasicError, ActivitiesTotalCountDto>): Either<BasicError, Int> {
        @Suppress("UNCHECKED_CAST")
        val dto = EitherUtils.rightValue(activityTotalCountDto)
            ?: return activityTotalCountDto as Either<BasicError, Int>
        return Either.Right(dto.totalCount)
    }
}
