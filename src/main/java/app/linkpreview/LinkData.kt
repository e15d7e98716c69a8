/*
 * Title, description and image string for a link preview.
 */
package app.linkpreview

data class LinkData constructor(
        val title: String,
        val description: String,
        val image: String
)
