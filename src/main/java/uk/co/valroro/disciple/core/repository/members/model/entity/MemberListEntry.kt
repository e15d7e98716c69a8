/*
 * Models the rows of a member list: two header kinds, members and membership requests, each with
 * an id.
 */
package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import app.account.switchmaps.Identifiable

sealed class MemberListEntry(override val id: String) : Identifiable {

    /**
     * A header takes its enum constant's name as its id, so all instances of one kind share that
     * id.
     */
    class RequestHeader : MemberListEntry(MemberListEntryHeader.REQUEST_HEADER.name)
    class MembersHeader : MemberListEntry(MemberListEntryHeader.MEMBERS_HEADER.name)
    class Member(val participant2: Friend) : MemberListEntry(participant2.id)
    class MemberRequest(val groupMembershipRequest: GroupMembershipRequest) :
        MemberListEntry(groupMembershipRequest.id)
}
