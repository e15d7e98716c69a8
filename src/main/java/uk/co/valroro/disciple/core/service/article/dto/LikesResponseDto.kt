package uk.co.valroro.disciple.core.service.article.dto

class LikesResponseDto(val likes: List<LikeDto> = emptyList())

class LikeDto(val likeableId: Long, val likeableType: String? = null)
