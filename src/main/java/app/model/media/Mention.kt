/*
 * Pairs a mentioned user's id, zero by default, with optional indices.
 */
package app.model.media

data class Mention(var userId: Long = 0, var indices: IntArray? = null)
