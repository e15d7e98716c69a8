/*
 * Maps service-layer DTOs for groups, friends and group membership requests into kernel and
 * repository entities. A membership-request list is mapped entry by entry through the
 * single-request conversion, which builds its group and user with the group and friend
 * conversions. The functions live in a companion object and keep no state.
 */
package app.groups.convert

import app.image.mapper.ImageMapper
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission
import uk.co.valroro.disciple.core.service.groups.dto.FriendDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto

class GroupConverter {
    companion object {

        /**
         * Accepts a null DTO: every field is read through safe calls, so a null input still yields
         * a Group, with name, key, description and image null, membersCount 0, membersViewable,
         * commentingEnabled and sharingEnabled true, and the other flags false. Missing enum names
         * are replaced before each fromName lookup, so the lookup itself decides the resulting
         * value.
         */
        fun convertGroup(dto: GroupDto?): Group =
            Group(
                name = dto?.name,
                key = dto?.key,
                membershipType = MembershipType.fromName(dto?.membershipType ?: ""),
                postingPermission = PostingPermission.fromName(dto?.postingPermission ?: ""),
                hottestFilterEnabled = dto?.hottestFilterEnabled ?: false,
                membersCount = dto?.membersCount ?: 0,
                userRole = UserRole.fromName(dto?.userRole ?: ""),
                description = dto?.description,
                layoutType = LayoutType.fromName(dto?.layout ?: ""),
                image = dto?.image?.let(ImageMapper::toImage),
                membership = UserMembership.fromName(dto?.membershipStatus ?: ""),
                membersViewable = dto?.membersViewable ?: true,
                onefeed = dto?.onefeed ?: false,
                defaultImage = dto?.imageDefault ?: false,
                commentingEnabled = dto?.commentingEnabled ?: true,
                sharingEnabled = dto?.sharingEnabled ?: true,
                isChild = dto?.isChild ?: false,
                isFan = dto?.isFan ?: false
            )

        /**
         * Unlike convertGroup, this requires a non-null DTO. The id is turned into a String, a
         * null relationship name falls back to NO_RELATION's name before lookup, the avatar stays
         * null when absent, and the final positional argument is a new empty ArrayList for each
         * Friend.
         */
        fun convertFriend(user: FriendDto): Friend =
            Friend(
                id = user.id.toString(),
                displayName = user.displayName,
                relationship = Relationship.getByName(user.relationship ?: Relationship.NO_RELATION.name),
                acceptsFriendRequests = user.acceptsFriendsRequests,
                verified = user.verified,
                avatar = user.avatar?.let(ImageMapper::toImage),
                friendsCount = user.friendsCount,
                followersCount = user.followersCount,
                followedUsersCount = user.followedUsersCount,
                postsCount = user.postsCount,
                followed = user.followed,
                followable = user.followable,
                ArrayList()
            )

        fun convertMembershipRequest(entry: GroupMembershipRequestDto) =
            GroupMembershipRequest(
                group = GroupConverter.convertGroup(entry.group),
                user = GroupConverter.convertFriend(entry.user)
            )

        /**
         * Keeps the order of the incoming requests, and next is null when meta or its next value
         * is absent.
         */
        fun convertMembershipRequestsResponse(entry: GroupMembershipRequestsResponseDto): GroupMembershipRequestsResponse =
            GroupMembershipRequestsResponse(
                requests = entry.groupMembershipRequests.map { convertMembershipRequest(it) },
                next = entry.meta?.next
            )
    }
}
