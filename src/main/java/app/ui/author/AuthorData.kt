/*
 * Immutable author record holding display fields and preformatted relative-date text.
 */
package app.ui.author

import app.image.GlideImageDisplayer2

data class AuthorData(val name:String, val authorId:String, val placeHolderId: GlideImageDisplayer2.PlaceholderType, val avatar:String?, val verified:Boolean, val dateText:String)
