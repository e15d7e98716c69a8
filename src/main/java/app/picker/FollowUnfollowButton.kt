package app.picker

// The toolbar's follow/unfollow button: which state it shows (none, follow, unfollow) and for whom.
data class FollowUnfollowButton(val state: Int, val title: String?) {
    companion object {
        const val none = 0
        const val follow = 1
        const val unfollow = 2
    }
}
