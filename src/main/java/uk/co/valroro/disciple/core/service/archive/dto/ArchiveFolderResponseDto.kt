package uk.co.valroro.disciple.core.service.archive.dto

class ArchiveFolderResponseDto(val folder: ArchiveItemDto)
