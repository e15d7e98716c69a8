package uk.co.valroro.disciple.core.service.stickers.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class StickerDto(
    val id: String,
    val png: CommonImageVersionsDto? = null,
    val webp: CommonImageVersionsDto? = null
)
