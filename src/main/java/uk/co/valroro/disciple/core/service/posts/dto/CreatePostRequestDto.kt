package uk.co.valroro.disciple.core.service.posts.dto

/**
 * Body of a new or edited post: text, options and the uploaded media.
 */
class CreatePostRequestDto(val content: String?, options: PostRequestOptionsDto, val mentions: List<Long>? = null) {
    val wall: String = options.wall
    val subscriberOnly: Boolean = options.subscriberOnly
    val sharingDisabled: Boolean = options.sharingDisabled
    val commentingDisabled: Boolean = options.commentingDisabled
    val publishAt: String? = options.publishAt
    val images: MutableList<String> = mutableListOf()
    val videos: MutableList<String> = mutableListOf()
    val gifIds: MutableList<String> = mutableListOf()
    var gifProvider: String? = null
    var livestreamId: String? = null
    private var externalLinkUrl: String? = null

    fun addImage(id: String) {
        images.add(id)
    }

    fun addVideo(id: String) {
        videos.add(id)
    }

    fun addGiphyGif(id: String) {
        gifIds.add(id)
        gifProvider = "giphy"
    }

    fun addLiveStream(id: String?) {
        livestreamId = id
    }

    fun setExternalLinkUrl(url: String) {
        externalLinkUrl = url
    }
}
