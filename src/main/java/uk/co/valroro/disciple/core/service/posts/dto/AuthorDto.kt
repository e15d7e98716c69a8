package uk.co.valroro.disciple.core.service.posts.dto

typealias AuthorDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto
