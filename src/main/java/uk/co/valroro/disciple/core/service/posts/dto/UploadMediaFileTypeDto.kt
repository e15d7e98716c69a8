package uk.co.valroro.disciple.core.service.posts.dto

enum class UploadMediaFileTypeDto {
    IMAGE, VIDEO, GIF
}
