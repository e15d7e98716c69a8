/*
 * Describes a post's author, whose id fulfils Identifiable; only avatar can change.
 */
package app.model.media

import app.account.switchmaps.Identifiable

data class PostAuthor(override val id: String, val displayName: String, val verified: Boolean, var avatar: String?) : Identifiable
