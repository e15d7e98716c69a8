/*
 * Holds a hashtag's text and indices, both optional and mutable.
 */
package app.model.media

data class Hashtag(var text: String? = null, var indices: IntArray? = null)
