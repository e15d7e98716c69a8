/*
 * Immutable value wrapping a Friend to update, compared by that friend.
 */
package app.events2

import uk.co.valroro.disciple.core.kernel.model.entity.Friend

data class UpdateFriend(val friend: Friend)
