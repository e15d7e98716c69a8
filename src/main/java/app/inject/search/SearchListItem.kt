/*
 * Sealed set of row kinds for search lists; each kind takes its Identifiable id from its payload.
 */
package app.inject.search

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

sealed class SearchListItem(
    override val id: String
) : Identifiable {

    /**
     * The id is the title, so two headers with the same title share an id.
     */
    class HeaderItem(
        val title: String,
        val subtitle: String?
    ) : SearchListItem(title)

    class GroupItem(
        val group: Group
    ) : SearchListItem(group.id)

    /**
     * The id is the hashtag text, which is the same key HashtagDiffCallback uses to match items.
     */
    class TagItem(
        val hashtagItem: HashtagItem
    ) : SearchListItem(hashtagItem.text)

    class MemberItem(
        val friend: Friend
    ) : SearchListItem(friend.id)

    class HeaderItemMembers(
        val title: String
    ) : SearchListItem(title)
}
