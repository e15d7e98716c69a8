/*
 * Pulls the numeric id out of a post DTO, without any conversion.
 */
package app.model.media

import uk.co.valroro.disciple.core.service.posts.dto.PostDto

object PostIdExtractor : Function1<PostDto, Long> {
    override fun invoke(it: PostDto): Long = it.id
}
