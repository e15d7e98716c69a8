package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class PostsResponseDto(
    val posts: List<PostDto> = emptyList(),
    val meta: MetaPaginationDto = MetaPaginationDto()
)
