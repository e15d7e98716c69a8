package app.ui.fragment

// Told when the user swipes a post page to the right, to move on to the next post.
interface SwipeRightListener {
    fun onSwipeRight()
}
