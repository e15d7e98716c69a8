package uk.co.valroro.disciple.core.service.music.dto

class MusicTracksDto(val tracks: List<MusicArchiveItemDto> = emptyList())
