/*
 * Turns repository Post entities into WallPost view models and collects id lists from PostDto
 * pages. convert fills metadata, author, buttons and links itself, and gets media from getImages
 * and the poll from getPoll. Image versions come from the injected selectImage function, called
 * with 200 for avatars and 700 for post images and gifs. setupMentions is a separate call: it adds
 * clickable mention and hashtag spans to a post whose content is non-null, and taps go to that
 * post's own onMentionClick and onHashtagClick streams.
 */
package app.wall.convert

import android.graphics.Typeface

import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.account.switchmaps.Video2 as VideoObject
import app.model.media.MediaType2 as MediaType
import app.model.media.PostActionButton
import app.model.media.PostAuthor
import app.model.media.PostExternalLink
import app.model.media.PostMedia
import app.model.media.PostMetadata
import app.model.media.PostParagraph
import app.model.media.PostPoll
import app.model.media.PostQuestion
import app.model.media.WallPost

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.posts.dto.PostDto

/**
 * Holds the typeface used for both span kinds and a selector that picks one ImageVersion2 from a
 * set given a size value; the selector may return null, and callers below fall back to empty or
 * null fields.
 */
class WallPostConverter(
    val typeface: Typeface,
    private val selectImage: (ImageVersions2, Float) -> ImageVersion2?
) {

    /**
     * Returns one id per post in input order, keeping duplicates; an empty list gives an empty
     * result.
     */
    fun buildLikesArray(posts: List<PostDto>): List<Long> =
        posts.asSequence()
            .map { it.id }
            .toList()

    /**
     * Flattens the question ids of every post's poll in order, and posts without a poll add
     * nothing; for example, three posts where only one has a two-question poll give two ids.
     */
    fun buildQuestionsArray(posts: List<PostDto>): List<Long> {
        val questionIds = mutableListOf<Long>()
        posts.forEach { post ->
            post.poll?.let { poll ->
                poll.questions.forEach { question ->
                    questionIds.add(question.id)
                }
            }
        }
        return questionIds
    }

    /**
     * The !! assertion throws NullPointerException when post.content is null; the span is stored
     * back on the post through setSpan rather than returned.
     */
    fun setupMentions(post: Post, color: Int) {
        val spannable = DiscipleSpannableString(
            post.content!!,
            post.mentions,
            post.hashtags
        )

        // Each listener captures this post, so a tap on a span is sent to that post's subjects and
        // not to any other post.
        spannable.setupMentions(
            post.mentions, MentionClickListener(post),
            color, typeface
        )
        spannable.setupHashtags(
            post.hashtags, HashtagClickListener(post),
            color, typeface
        )
        post.setSpan(spannable)
    }

    /**
     * A non-null liked argument overrides post.liked, so passing false still forces not-liked,
     * while null keeps the stored value. A null wall or publicUrl becomes an empty string. The
     * avatar URL is null when the author has no avatar or the selector returns null. The button
     * list holds at most one entry and is empty when there is no actionButton.
     */
    fun convert(post: Post, liked: Boolean? = null): WallPost = WallPost(
        id = post.id,
        metadata = PostMetadata(
            wall = post.wall ?: "",
            edited = post.edited,
            subscriber_only = post.subscriberOnly,
            exclusive = post.exclusive,
            published_at = post.publishedAt,
            public_url = post.publicUrl ?: "",
            sponsored = post.sponsored,
            liked = liked ?: post.liked,
            likeable = post.likeable,
            liked_count = post.likesCount,
            commentable = post.commentable,
            comments_count = post.commentsCount,
            share_links_count = post.shareLinksCount,
            shareable = post.shareable,
            reportable = true
        ),
        paragraph = PostParagraph(content = post.content),
        author = PostAuthor(
            id = post.author.id,
            displayName = post.author.displayName,
            verified = post.author.verified,
            avatar = post.author.avatar?.let { selectImage(it.versions, 200.0f) }?.baseUrl
        ),
        buttons = post.actionButton?.let { actionButton ->
            listOf(
                PostActionButton(
                    id = actionButton.id,
                    text = actionButton.text,
                    url = actionButton.url,
                    secret = actionButton.secret,
                    productName = actionButton.productName
                )
            )
        } ?: emptyList(),
        links = post.externalLinks.map { externalLink ->
            PostExternalLink(
                canonicalUrl = externalLink.canonicalUrl,
                url = externalLink.url,
                type = externalLink.type,
                imageUrl = externalLink.imageUrl,
                title = externalLink.title,
                siteName = externalLink.siteName,
                description = externalLink.description
            )
        },
        media = getImages(post),
        poll = getPoll(post)
    )

    /**
     * Returns null when the post has no poll; question order is kept and a null question content
     * becomes an empty string.
     */
    fun getPoll(post: Post): PostPoll? = post.poll?.let { poll ->
        PostPoll(
            id = poll.id,
            resultsHiddenUntilFinished = poll.resultsHiddenUntilFinished,
            resultsHiddenUntilVoted = poll.resultsHiddenUntilVoted,
            questions = poll.questions.map { question ->
                PostQuestion(
                    id = question.id,
                    content = question.content ?: "",
                    voted = question.voted,
                    votesCount = question.votesCount
                )
            }
        )
    }

    /**
     * Media is ordered as all images, then all gifs, then all videos, and each item's premium flag
     * copies subscriberOnly.
     */
    fun getImages(post: Post): List<PostMedia> {
        val images = ArrayList<PostMedia>()

        images.addAll(post.images.map { image: ImageFromApi ->
            val imageVersion = selectImage(image.versions, 700.0f)
            PostMedia(
                type = MediaType.IMAGE,
                url = imageVersion?.baseUrl.orEmpty(),
                premium = post.subscriberOnly,
                width = imageVersion?.width,
                height = imageVersion?.height
            )
        })

        images.addAll(post.gifs.map { gif: ImageFromApi ->
            val gifVersion = selectImage(gif.versions, 700.0f)
            PostMedia(
                type = MediaType.GIF,
                url = gifVersion?.baseUrl.orEmpty(),
                premium = post.subscriberOnly,
                width = gifVersion?.width,
                height = gifVersion?.height
            )
        })

        // Videos bypass selectImage and use the thumbnail URL (empty if null) with the thumbnail's
        // dimensions.
        images.addAll(post.videos.map { video: VideoObject ->
            PostMedia(
                type = MediaType.VIDEO,
                url = video.thumbnailUrl.orEmpty(),
                premium = post.subscriberOnly,
                width = video.thumbnailDimensions.width,
                height = video.thumbnailDimensions.height
            )
        })

        return images
    }

    /**
     * Pushes each tapped mention into the captured post's onMentionClick via onNext.
     */
    private class MentionClickListener(private val post: Post) : DiscipleSpannableString.MentionClickListener {
        override fun onMentionClick(mention: Mention) = post.onMentionClick.onNext(mention)
    }

    /**
     * Pushes each tapped hashtag into the captured post's onHashtagClick via onNext.
     */
    private class HashtagClickListener(private val post: Post) : DiscipleSpannableString.HashTagClickListener {
        override fun onHashtagClick(hashtag: Hashtag) = post.onHashtagClick.onNext(hashtag)
    }
}
