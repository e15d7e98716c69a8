package uk.co.valroro.disciple.core.service.comments.dto

typealias CommentImageVersionsDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
