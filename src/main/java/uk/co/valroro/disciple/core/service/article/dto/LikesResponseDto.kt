package uk.co.valroro.disciple.core.service.article.dto

/** Likes of articles come from the same account likes endpoint as likes of posts. */
typealias LikesResponseDto = uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
