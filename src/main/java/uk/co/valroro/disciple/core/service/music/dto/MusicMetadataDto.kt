package uk.co.valroro.disciple.core.service.music.dto

import org.joda.time.DateTime

class MusicMetadataDto(
    val title: String? = null,
    val description: String? = null,
    val upc: String? = null,
    val isrc: String? = null,
    val artistsNames: String? = null,
    val releaseDate: String? = null,
    val copyright: String? = null,
    val type: String? = null,
    val credits: String? = null,
    val coverImage: MusicArchiveImageDto? = null,
    val secondaryImage: MusicArchiveImageDto? = null,
    val thumbnail: MusicArchiveImageDto? = null,
    val artwork: Array<MusicArchiveImageDto>? = null,
    val duration: Int? = null,
    val androidSpotifyUrl: String? = null,
    val androidAppleMusicUrl: String? = null,
    val androidLinkUrl: String? = null,
    val linksAppearNative: Boolean = false,
    val linksShareable: Boolean = false
)
