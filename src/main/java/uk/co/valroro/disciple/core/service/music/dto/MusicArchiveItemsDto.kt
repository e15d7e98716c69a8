package uk.co.valroro.disciple.core.service.music.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * A page of music folders, files or albums (ApiModule reads whichever list the response holds).
 */
class MusicArchiveItemsDto(
    val archiveItems: List<MusicArchiveItemDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
