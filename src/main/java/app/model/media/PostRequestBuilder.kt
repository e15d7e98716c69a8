package app.model.media

import app.service.session.UploadStatusListener
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto

class PostRequestBuilder : UploadStatusListener {

    var liveStream: String? = null
    var giphyGif: String? = null
    val images: MutableList<String> = mutableListOf()
    var video: String? = null


    override fun onUploadStarted(id: String) {
        liveStream = id
    }

    override fun onUploadProgress(id: String) {
        images.add(id)
    }

    override fun onUploadFinished(giphy: String) {
        giphyGif = giphy
    }

    override fun onUploadFailed(id: String) {
        video = id
    }

    fun createRequest(content: String, postRequestOptionsDto: PostRequestOptionsDto, mentions: List<Long>, link: String?): CreatePostRequestDto {
        val post = CreatePostRequestDto(content, postRequestOptionsDto, mentions)
        giphyGif?.let { post.addGiphyGif(it) }
        post.addLiveStream(liveStream)
        images.forEach { post.addImage(it) }
        video?.let { post.addVideo(it) }
        link?.let { post.setExternalLinkUrl(it) }
        return post
    }
}
