/*
 * Declares storage for lists of posts plus a paging cursor string.
 */
package app.model.media

import io.reactivex.Observable
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

interface PostStore {

    fun mergePosts(cursor: String, posts: List<Post>): List<Post>
    fun savePosts(posts: List<Post>): List<Post>
    fun replacePosts(cursor: String, posts: List<Post>): List<Post>
    fun savePost(post: Post)
    /**
     * Exposes the cursor as an RxJava Observable of strings.
     */
    fun observeCursor(): Observable<String>
    fun setCursor(cursor: String)
}
