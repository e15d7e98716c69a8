/*
 * Plain value holder where id and secret are required and text, url and productName may be null.
 */
package app.account.switchmaps

data class ActionButton(
    val id: Int,
    val text: String?,
    val url: String?,
    val secret: Boolean,
    val productName: String?
)
