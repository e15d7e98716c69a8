package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class PostLikesResponseDto(
    val users: List<AuthorDto> = emptyList(),
    val meta: MetaPaginationDto = MetaPaginationDto()
)
