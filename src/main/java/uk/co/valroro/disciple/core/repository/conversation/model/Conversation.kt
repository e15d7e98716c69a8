/*
 * Models a conversation whose memberships split into the current user (relationship SELF) and the
 * others. New-message state joins a local read flag with a check of the last message against the
 * self membership's last read message.
 */
package uk.co.valroro.disciple.core.repository.conversation.model

import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.Relationship

data class Conversation(override val id: String,
                        val memberships: Array<ConversationMembership>,
                        var lastMessage: ConversationMessage?) : Identifiable {

    var read = false

    fun getOther(): ConversationMembership {
        // Expects at least one non-self member; with none, get(0) throws.
        return getOthers().get(0)
    }
    fun getOthers(): List<ConversationMembership> {
        return memberships.filter { it.user.relationship != Relationship.SELF }
    }
    fun getOthersText(): CharSequence {
        return getOthers().map { it.user.displayName }.filterNotNull().joinToString(", ")
    }
    fun getSelf(): ConversationMembership? {
        return memberships.filter { it.user.relationship == Relationship.SELF }.firstOrNull()
    }
    fun hasNewMessages(): Boolean {
        if (!read && lastMessage != null && getSelf() != null) {
            // After markAsRead this gives false, even if lastMessage changes later.
            return lastMessage?.id != getSelf()?.lastReadMessageId
        } else return false
    }
    fun isParty(): Boolean {
        // Counts every membership, self included, so three members make a party.
        return memberships.size > 2
    }
    fun markAsRead() {
        read = true
    }
}
