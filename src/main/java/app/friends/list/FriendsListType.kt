package app.friends.list

/** The friends list shows one tab of the friends and followers pager. */
typealias FriendsListType = uk.co.valroro.domain.friendsandfollowers.FriendsListType
