/*
 * Holds only the Post it is built with, exposed as post.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class UpdatePostResponse(val post: Post)
