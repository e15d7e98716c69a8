package uk.co.valroro.domain.friendsandfollowers

/**
 * The tabs of a user's friends and followers pager.
 */
enum class FriendsListType {
    FRIENDS,
    FOLLOWERS,
    FOLLOWING
}
