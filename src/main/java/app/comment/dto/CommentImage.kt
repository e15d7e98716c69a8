/*
 * Holds a comment image, keeping only the png variant and dropping id and webp.
 */
package app.comment.dto

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

class CommentImage(id: String, png: ImageFromApi?, webp: ImageFromApi?) {
    val image: ImageFromApi?
    init{
        this.image = png
    }
}
