package uk.co.valroro.disciple.core.service.music.dto

class MusicAlbumResponseDto(val album: MusicArchiveItemDto? = null)
