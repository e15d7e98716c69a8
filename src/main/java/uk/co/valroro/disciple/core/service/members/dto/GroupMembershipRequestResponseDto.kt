/*
 * Holds group membership requests together with their pagination data, which Gson reads from and
 * writes to the JSON key "meta" rather than the property name.
 */
package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GroupMembershipRequestResponseDto(
        val groupMembershipRequests: List<GroupMembershipRequestDto>,
        @SerializedName("meta") var metaPagination: MetaPaginationDto
)
