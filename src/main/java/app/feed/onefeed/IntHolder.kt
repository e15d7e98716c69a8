/*
 * Mutable integer box that PostListAdapter creates as per-item view state.
 */
package app.feed.onefeed

class IntHolder {
    var value: Int = 0
}
