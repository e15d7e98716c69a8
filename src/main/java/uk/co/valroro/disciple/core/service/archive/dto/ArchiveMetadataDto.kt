package uk.co.valroro.disciple.core.service.archive.dto

typealias ArchiveMetadataDto = MetadataDto<ArchiveImageDto, ArchiveImageDto>

/** An archive item's metadata; [I] is its images' type, [A] its artwork's: one image for archive items, an array for music items. */
class MetadataDto<I, A>(
    val title: String? = null,
    val description: String? = null,
    val upc: String? = null,
    val isrc: String? = null,
    val artistsNames: String? = null,
    val releaseDate: String? = null,
    val copyright: String? = null,
    val type: String? = null,
    val credits: String? = null,
    val coverImage: I? = null,
    val secondaryImage: I? = null,
    val thumbnail: I? = null,
    val artwork: A,
    val duration: Int? = null,
    val androidSpotifyUrl: String? = null,
    val androidAppleMusicUrl: String? = null,
    val androidLinkUrl: String? = null,
    val linksAppearNative: Boolean = false,
    val linksShareable: Boolean = false
)
