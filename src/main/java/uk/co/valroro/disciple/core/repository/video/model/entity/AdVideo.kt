package uk.co.valroro.disciple.core.repository.video.model.entity

/**
 * An advert played before a video.
 */
class AdVideo(id: Long, url: String) : UrlVideo(id, url)
