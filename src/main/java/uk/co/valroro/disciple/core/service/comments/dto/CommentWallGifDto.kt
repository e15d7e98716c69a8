package uk.co.valroro.disciple.core.service.comments.dto

class CommentWallGifDto(val webp: CommentImageVersionsDto)
