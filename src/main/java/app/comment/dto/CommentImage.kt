package app.comment.dto

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

class CommentImage(id: String, image: ImageFromApi?, api: ImageFromApi?) {
    val image: ImageFromApi?
    init{
        this.image = image
    }
}
