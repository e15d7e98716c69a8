package uk.co.valroro.disciple.core.service.friendrequests.dto

typealias UserImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
