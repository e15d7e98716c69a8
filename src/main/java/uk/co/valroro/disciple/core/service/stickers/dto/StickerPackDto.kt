package uk.co.valroro.disciple.core.service.stickers.dto

class StickerPackDto(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    val thumbnail: StickerDto,
    val productName: String? = null,
    val stickers: List<StickerDto> = emptyList()
)
