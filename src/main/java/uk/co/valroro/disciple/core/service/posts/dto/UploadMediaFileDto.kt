package uk.co.valroro.disciple.core.service.posts.dto

import java.io.ByteArrayOutputStream
import java.io.File

class UploadMediaFileDto(
    val type: UploadMediaFileTypeDto,
    val file: File? = null,
    val fileName: String? = null,
    fileBaos: ByteArrayOutputStream? = null,
    val giphyId: String? = null
) {
    val baos: ByteArrayOutputStream? = fileBaos
}
