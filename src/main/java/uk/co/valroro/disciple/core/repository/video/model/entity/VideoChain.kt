package uk.co.valroro.disciple.core.repository.video.model.entity

/**
 * The videos the player plays one after the other (an advert, then the video).
 */
class VideoChain(videos: Array<out Video?>) : Iterable<Video> {

    private val videos: List<Video> = videos.filterNotNull()

    constructor() : this(arrayOf<Video?>())

    constructor(video: Video) : this(arrayOf<Video?>(video))

    override fun iterator(): Iterator<Video> = videos.iterator()
}
