package uk.co.valroro.disciple.core.service.stickers.dto

class StickerPackResponseDto(val stickerPacks: List<StickerPackDto> = emptyList())
