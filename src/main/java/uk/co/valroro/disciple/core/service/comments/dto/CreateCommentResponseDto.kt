package uk.co.valroro.disciple.core.service.comments.dto

class CreateCommentResponseDto(val comment: CommentDto)
