/*
 * Callback contract that receives a single integer index through onIndex.
 */
package app.feed.onefeed

interface IndexListener {
    fun onIndex(index: Int)
}
