/*
 * Callback contract for asking that posts be refreshed.
 */
package app.profile.posts

interface PostsRefreshListener {
    fun onRefresh()
}
