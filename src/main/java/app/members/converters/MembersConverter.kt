/*
 * Maps service-layer member DTOs into kernel entities: a GroupDto into a Group, a ParticipantDto
 * into a Friend, and a GroupMembershipRequestDto into a GroupMembershipRequest by running both of
 * the other conversions on its nested group and user. All functions live on the companion object,
 * hold no state and can be called in any order.
 */
package app.members.converters

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission
import uk.co.valroro.disciple.core.service.members.dto.GroupDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestDto
import uk.co.valroro.disciple.core.service.members.dto.ParticipantDto
import app.image.mapper.ImageMapper

class MembersConverter {

    companion object {
        /**
         * Each nullable enum name (membership type, posting permission, user role, layout and
         * membership status) is replaced by an empty string before its fromName lookup, so no
         * lookup receives null. totalPostsCount is always null and totalLikesCount is always the
         * string "-1", whatever the DTO holds.
         */
        fun toGroup(groupDto: GroupDto): Group {
            val group = Group(
                name = groupDto.name,
                key = groupDto.key,
                membershipType = MembershipType.fromName(groupDto.membershipType ?: ""),
                postingPermission = PostingPermission.fromName(groupDto.postingPermission ?:""),
                hottestFilterEnabled = groupDto.hottestFilterEnabled,
                membersCount = groupDto.membersCount,
                userRole = UserRole.fromName(groupDto.userRole ?: ""),
                description = groupDto.description,
                layoutType = LayoutType.fromName(groupDto.layout ?: ""),
                totalPostsCount =  null,
                totalLikesCount = "-1",
                membership = UserMembership.fromName(groupDto.membershipStatus ?: ""),
                membersViewable = groupDto.membersViewable,
                onefeed = groupDto.onefeed,
                defaultImage = groupDto.imageDefault
            )
            return group
        }

        /**
         * The id is converted to its string form. A null relationship falls back to the name of
         * Relationship.NO_RELATION before getByName. The avatar goes through ImageMapper only when
         * present and stays null otherwise, and groups starts as a new empty mutable list.
         */
        fun toFriend(user: ParticipantDto): Friend {
            val friend = Friend(
                id = user.id.toString(),
                displayName = user.displayName,
                relationship = Relationship.getByName(user.relationship ?: Relationship.NO_RELATION.name),
                acceptsFriendRequests = user.acceptsFriendRequests,
                verified = user.verified,
                avatar = user.avatar?.let { ImageMapper.toImage(it) },
                friendsCount = user.friendsCount,
                followersCount = user.followersCount,
                followedUsersCount = user.followedUsersCount,
                postsCount = user.postsCount,
                followed = user.followed,
                followable = user.followable,
                groups = mutableListOf()
            )
            return friend
        }

        /**
         * Delegates to toGroup and toFriend, so any change to those mappings also changes the
         * nested group and user of the request.
         */
        fun toGroupMembershipRequest(
            groupMembershipRequestDto: GroupMembershipRequestDto
        ): GroupMembershipRequest {
            return GroupMembershipRequest(
                group = toGroup(groupMembershipRequestDto.group),
                user = toFriend(groupMembershipRequestDto.user)
            )
        }
    }
}
