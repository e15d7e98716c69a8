package app.comment.dto

import com.google.gson.annotations.SerializedName

/**
 * Create comment request class
 */
data class CreateCommentRequest(val content: String? = null,
                                val subscriberOnly: Boolean = false,
                                var images: MutableList<String> = mutableListOf(),
                                var videos: MutableList<String> = mutableListOf(),
                                var gifIds: List<String> = mutableListOf(),
                                var gifProvider: String? = null,
                                var mediaType: String? = null,
                                var stickerId : String? = null,
                                var mentions : List<Long>? = null,
                                @SerializedName("external_link_url") var externalLinkUrl: String? = null)
