package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class GroupDto(
    val name: String? = null,
    val key: String? = null,
    val membershipType: String? = null,
    val postingPermission: String? = null,
    val hottestFilterEnabled: Boolean = false,
    val membersCount: Int = 0,
    val userRole: String? = null,
    val description: String? = null,
    val layout: String? = null,
    val image: CommonImageVersionsDto? = null,
    val membershipStatus: String? = null,
    val membersViewable: Boolean = true,
    val onefeed: Boolean = false,
    val imageDefault: Boolean = false,
    val commentingEnabled: Boolean = true,
    val sharingEnabled: Boolean = true,
    val isChild: Boolean? = null,
    val isFan: Boolean? = null
)
