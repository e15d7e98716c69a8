/*
 * Callback contract for being told that a posts list is empty.
 */
package app.profile.posts

interface PostsEmptyListener {
    fun onEmpty()
}
