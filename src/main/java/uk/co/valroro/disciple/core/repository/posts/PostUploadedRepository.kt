package uk.co.valroro.disciple.core.repository.posts

import io.reactivex.Observable
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * Keeps the posts the user just sent until the server lists them, merges them into the lists
 * (one feed, author, group), and tells when the server has finished processing an upload.
 */
interface PostUploadedRepository {

    /** Emits the message of the updates channel once an uploaded post is processed. */
    fun onPostUploaded(): Observable<String>

    fun savePost(post: Post)

    fun getPost(postId: String): Post?

    fun updatePostsResponseForOneFeed(posts: List<Post>): List<Post>

    fun updatePostsResponseForAuthor(authorId: String, posts: List<Post>): List<Post>

    fun updatePostsResponseForGroup(groupId: String, posts: List<Post>): List<Post>

    fun registerForPostUploaded(postId: String)
}
