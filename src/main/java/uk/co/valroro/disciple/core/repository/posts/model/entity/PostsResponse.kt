package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * A page of posts and the link to the next page ([nextPage] is null on the last page).
 */
data class PostsResponse(
        val posts: List<Post>,
        val nextPage: String?
)
