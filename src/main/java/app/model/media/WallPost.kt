/*
 * Data class for one wall post, identified through Identifiable by its string id; poll is its only
 * nullable property.
 */
package app.model.media

import app.account.switchmaps.Identifiable

data class WallPost(
        override val id : String,
        val metadata : PostMetadata,
        val paragraph : PostParagraph,
        val author : PostAuthor,
        val buttons : List<PostActionButton>,
        val links : List<PostExternalLink>,
        val media : List<PostMedia>,
        val poll : PostPoll?
) : Identifiable
