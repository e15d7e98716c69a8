package activities.repository

import app.core.either.Either
import app.core.either.EitherUtils

import io.reactivex.functions.Function as f_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

object TotalCountMapper: f_2<Either<BasicError, ActivitiesTotalCountDto>, Either<BasicError, Int>> {
    override fun apply(activityTotalCountDto: Either<BasicError, ActivitiesTotalCountDto>): Either<BasicError, Int> {
        @Suppress("UNCHECKED_CAST")
        val dto = EitherUtils.rightValue(activityTotalCountDto)
            ?: return activityTotalCountDto as Either<BasicError, Int>
        return Either.Right(dto.totalCount)
    }
}
