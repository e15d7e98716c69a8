/*
 * Copies a WallPost's data into the sub-models held by a WallWidgetVM and records which sections
 * the post has. bindPost is the entry point: it calls one binder per present section, then
 * publishes the list of sections, which WallWidget observes to show or hide its child widgets. The
 * other binders each turn one part of the post into the input a single sub-model expects.
 * WallModelMapper exposes two of these binders as plain functions.
 */
package app.wall

import android.graphics.Color
import w.a.a.i.k0.b.highlight.Highlight
import w.a.a.i.k0.b.highlight.HighlightViewModel
import app.image.GlideImageDisplayer2
import app.linkpreview.LinkData
import app.linkpreview.LinkViewModel
import app.model.media.PostActionButton
import app.model.media.PostAuthor
import app.model.media.PostExternalLink
import app.model.media.PostMetadata
import app.model.media.PostParagraph
import app.model.media.PostPoll
import app.model.media.WallPost
import app.poll.state.PollWidgetVM
import app.ui.author.AuthorDataStore
import app.ui.button.ButtonDataStore
import app.widget.poll.model.PollModel
import app.widget.poll.model.QuestionModel
import app.widget.social.SocialState
import app.widget.social.SocialWidgetVM

/**
 * The author and social sections are always added; the other five only when the post has data for
 * them, so the smallest list is [AUTHOR, SOCIAL_ACTIONS].
 */
fun WallWidgetVM.bindPost(post: WallPost) {
    val list = mutableListOf<FeedComponents>()

    authorModel.bindAuthor(post.author, post.metadata, GlideImageDisplayer2.PlaceholderType.POST)

    list.add(FeedComponents.AUTHOR)

    // A null or empty paragraph leaves paragraphModel untouched, so it still holds whatever an
    // earlier post bound.
    if (!post.paragraph.content.isNullOrEmpty()) {
        list.add(FeedComponents.PARAGRAPH)
        paragraphModel.bindParagraph(post.paragraph)
    }

    if (post.media.isNotEmpty()) {
        list.add(FeedComponents.IMAGE_LIST)
        imageListModel.setMediaList(post.media)
    }

    if (post.links.isNotEmpty()) {
        list.add(FeedComponents.LINKS)
        linksModel.bindLinks(post.links)
    }

    if (post.poll != null) {
        list.add(FeedComponents.POLL)
        pollModel.bindPoll(post.poll)
    }

    if (post.buttons.isNotEmpty()) {
        list.add(FeedComponents.BUTTON)
        // Only the first button is bound; any others are ignored.
        buttonModel.bindButton(post.buttons[0])
    }

    list.add(FeedComponents.SOCIAL_ACTIONS)
    socialModel.bindSocial(post.metadata)

    // Published after every sub-model is bound. List order follows the checks above (IMAGE_LIST
    // before LINKS), but WallWidget only tests membership.
    components.value = list
}

fun AuthorDataStore.bindAuthor(
        author: PostAuthor,
        metadata: PostMetadata,
        placeHolderId: GlideImageDisplayer2.PlaceholderType
) {
    // Avatar and verified flag come from the author, and the publish time comes from the metadata.
    addAuthor(author.displayName, author.id, placeHolderId, author.avatar, metadata.published_at, author.verified)
}

fun HighlightViewModel.bindParagraph(paragraph: PostParagraph) {
    // Index pairs are inclusive, so the highlight end is shifted by one
    val hashtagHighlights = paragraph.hashtag.filter {
        (it.indices?.size ?: 0) > 1
    }.map {
        // For example, indices [3, 9] become a highlight from 3 to 10 (end exclusive).
        Highlight(it.indices!![0], it.indices!![1] + 1, Color.MAGENTA)
    }

    val mentionHighlights = paragraph.mentions.filter {
        (it.indices?.size ?: 0) > 1
    }.map {
        Highlight(it.indices!![0], it.indices!![1] + 1, Color.GREEN)
    }

    val highlights = mutableListOf<Highlight>()
    highlights.addAll(hashtagHighlights)
    highlights.addAll(mentionHighlights)
    // Hashtag highlights come before mention highlights, and null content is bound as an empty
    // string.
    applyHighlights(paragraph.content ?: "", highlights)
}

/**
 * Like bindButton, only the first link is shown; an empty list leaves the model unchanged.
 */
fun LinkViewModel.bindLinks(links: List<PostExternalLink>) {
    if (links.isNotEmpty()) {
        postLink(
                LinkData(
                        links[0].title,
                        links[0].description,
                        links[0].imageUrl
                )
        )
    }
}

fun ButtonDataStore.bindButton(button: PostActionButton) {
    // A null button text falls back to the label "Action".
    addButton(button.text ?: "Action")
}

/**
 * A null poll does nothing. Otherwise each question's id, content, vote state and count are copied
 * in order into the PollModel.
 */
fun PollWidgetVM.bindPoll(poll: PostPoll?) {
    poll?.let {
        val questionModels = it.questions.map { question ->
            val questionModel = QuestionModel(
                    question.id,
                    question.content,
                    question.voted,
                    question.votesCount
            )

            questionModel
        }

        setPool(
                PollModel(
                        it.id,
                        it.resultsHiddenUntilFinished,
                        it.resultsHiddenUntilVoted,
                        questionModels
                )
        )
    }
}

fun SocialWidgetVM.bindSocial(metadata: PostMetadata) {
    val builder = SocialState.builder()
    builder.commentable(metadata.commentable)
    builder.commentsCount(metadata.comments_count)
    builder.shareable(metadata.shareable)
    builder.likeable(metadata.likeable)
    builder.liked(metadata.liked)
    builder.likedCount(metadata.liked_count)

    // The whole state is replaced with one built from the metadata's six social fields.
    getState().value = builder.build()
}

/** The binders above, called as WallModelMapper.bindX(model, data). */
object WallModelMapper {
    /**
     * Each function delegates to the extension of the same name on the model.
     */
    fun bindPost(model: WallWidgetVM, post: WallPost) = model.bindPost(post)

    fun bindSocial(model: SocialWidgetVM, metadata: PostMetadata) = model.bindSocial(metadata)
}
