package uk.co.valroro.disciple.core.service.comments.dto

typealias CommentAuthorDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto
