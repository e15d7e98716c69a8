/*
 * Immutable value naming a deleted post by ID, compared by that ID.
 */
package app.events2

data class PostDeleted(val postId: String)
