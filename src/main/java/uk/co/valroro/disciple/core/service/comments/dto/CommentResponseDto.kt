package uk.co.valroro.disciple.core.service.comments.dto

class CommentResponseDto(val comment: CommentDto)
