/*
 * Holds one poll question; voted and votesCount are var, so they change in place.
 */
package app.model.media

data class PostQuestion(val id: Long,
                        val content: String,
                        var voted: Boolean,
                        var votesCount: Int)
