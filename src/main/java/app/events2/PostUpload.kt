/*
 * Immutable value wrapping a Post being uploaded, compared by that post.
 */
package app.events2

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

data class PostUpload(val post: Post)
