/*
 * Gathers a post's wall, publication and engagement data: edited, subscriber_only, exclusive and
 * sponsored flags, which actions are allowed, and like, comment and share-link counts.
 */
package app.model.media

import org.joda.time.DateTime

/**
 * published_at is a nullable Joda DateTime; every other field is required and non-null.
 */
data class PostMetadata(val wall: String,
                        val edited: Boolean,
                        val subscriber_only: Boolean,
                        val exclusive: Boolean,
                        val published_at: DateTime?,
                        val public_url: String,
                        val sponsored: Boolean,
                        val liked: Boolean,
                        val likeable: Boolean,
                        val liked_count: Int,
                        val commentable: Boolean,
                        val comments_count: Int,
                        val share_links_count: Int,
                        val shareable: Boolean,
                        val reportable: Boolean)
