package app.widget.social

/**
 * What the social bar of a post shows: following / notifications of the user, and the post's
 * like, comment and share state. Changed through [Builder] ([builder], [toBuilder]).
 */
data class SocialState(
    val following: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val commentable: Boolean = false,
    val commentsCount: Int = 0,
    val shareable: Boolean = false,
    val likeable: Boolean = false,
    val liked: Boolean = false,
    val likedCount: Int = 0
) {

    fun getIsFollowing(): Boolean = following

    fun toBuilder(): Builder = Builder(this)

    class Builder(private var state: SocialState = SocialState()) {
        fun setNotifications(enabled: Boolean) = apply { state = state.copy(notificationsEnabled = enabled) }
        fun commentable(commentable: Boolean) = apply { state = state.copy(commentable = commentable) }
        fun commentsCount(count: Int) = apply { state = state.copy(commentsCount = count) }
        fun shareable(shareable: Boolean) = apply { state = state.copy(shareable = shareable) }
        fun likeable(likeable: Boolean) = apply { state = state.copy(likeable = likeable) }
        fun liked(liked: Boolean) = apply { state = state.copy(liked = liked) }
        fun likedCount(count: Int) = apply { state = state.copy(likedCount = count) }
        fun build(): SocialState = state
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
