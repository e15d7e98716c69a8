package uk.co.valroro.disciple.core.service.comments.dto

class CommentsLikesResponseDto(val likes: List<CommentLikeDto> = emptyList())

class CommentLikeDto(val likeableId: Long, val likeableType: String? = null)
