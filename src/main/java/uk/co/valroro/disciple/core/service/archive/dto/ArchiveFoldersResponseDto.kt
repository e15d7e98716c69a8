package uk.co.valroro.disciple.core.service.archive.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class ArchiveFoldersResponseDto(
    val folders: List<ArchiveItemDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
