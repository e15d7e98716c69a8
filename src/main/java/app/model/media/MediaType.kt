package app.model.media

/** The media kinds of a post's widgets are the media kinds of the post itself. */
typealias MediaType = uk.co.valroro.disciple.core.kernel.model.value.MediaType
