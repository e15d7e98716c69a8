package uk.co.valroro.disciple.core.service.music.dto

import uk.co.valroro.disciple.core.service.archive.dto.MetadataDto

typealias MusicMetadataDto = MetadataDto<MusicArchiveImageDto, Array<MusicArchiveImageDto>?>
