package uk.co.valroro.disciple.core.service.comments.dto

typealias CommentImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
