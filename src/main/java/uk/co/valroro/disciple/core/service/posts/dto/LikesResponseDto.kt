package uk.co.valroro.disciple.core.service.posts.dto

class LikesResponseDto(val likes: List<LikeDto> = emptyList())

class LikeDto(val likeableId: Long, val likeableType: String? = null)
