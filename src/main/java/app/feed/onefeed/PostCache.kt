/*
 * Keeps up to 200 posts in memory, keyed by post id, and evicts the least recently used entry once
 * the cache is full.
 */
package app.feed.onefeed

import android.util.LruCache
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

private const val MAXIMUM_POSTS = 200

class PostCache {

    private val postCache: LruCache<String, Post> = LruCache(MAXIMUM_POSTS)

    fun savePost(post: Post?) {
        // A null post is skipped.
        if (null != post) {
            postCache.put(post.id, post)
        }
    }

    fun getPost(id: String): Post? {
        return postCache.get(id)
    }
}
