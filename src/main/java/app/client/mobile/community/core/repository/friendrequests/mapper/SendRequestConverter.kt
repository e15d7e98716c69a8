package app.client.mobile.community.core.repository.friendrequests.mapper

import friendrequests.error.RequestError
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

/** Between the friend request calls and the backend: the request body, and a failed request's error. */
object SendRequestConverter {
    fun createSendRequestParams(userId: Long): SendRequestParamsDto = SendRequestParamsDto(userId)

    fun mapRequestError(userId: Long, error: BasicError): RequestError = RequestError(userId, error)
}
