package uk.co.valroro.disciple.core.repository.friendrequests.model.value

import friendrequests.error.FriendRequestError

/** Why a friend request could not be sent, and whether the other user ignores the sender. */
data class SendRequestError(val errorType: FriendRequestError, val isIgnored: Boolean)
