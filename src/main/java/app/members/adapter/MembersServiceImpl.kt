package app.members.adapter

import app.api.members.MembersApi
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit

class MembersServiceImpl(val retrofit: MembersServiceRetrofit) : MembersApi {

    override fun getPostLikedMembers(groupKey: String) =
        retrofit.getPostLikedMembers(groupKey).map(GetMembersSuccessMapperAlt)
            .onErrorReturn(GetMembersErrorMapperAlt)

    override fun getGroupMembers(groupKey: String) =
        retrofit.getGroupMembers(groupKey).map(GroupMembersResultMapper.instance)
            .onErrorReturn(GroupMembersErrorMapper.instance)

    override fun leaveGroup(groupKey: String) =
        retrofit.leaveGroup(groupKey).map(RawResponseSuccessMapper).onErrorReturn(RawResponseErrorMapper)

    override fun getNextGroupMembershipPage(nextPage: String) =
        retrofit.getNextGroupMembershipPage(nextPage).map(MembershipPageResultMapper.instance)
            .onErrorReturn(GroupMembershipRequestErrorMapper)

    override fun declineMembershipRequest(groupKey: String, userId: Long) =
        retrofit.declineMembershipRequest(groupKey, userId).map(DeclineResultMapper.instance)
            .onErrorReturn(DeclineErrorMapper.instance)

    override fun getGroup(groupKey: String) =
        retrofit.getGroup(groupKey).map(GroupResultMapper.instance).onErrorReturn(GroupErrorMapper.instance)

    override fun getMembers(nextPage: String) =
        retrofit.getNextGroupMembers(nextPage).map(GetMembersSuccessMapper).onErrorReturn(GetMembersErrorMapper)

    override fun approveMembershipRequest(groupKey: String, userId: Long) =
        retrofit.approveMembershipRequest(groupKey, userId).map(ApproveResultMapper.instance)
            .onErrorReturn(ApproveErrorMapper.instance)

    override fun getEventMembers(groupKey: String) =
        retrofit.getEventMembers(groupKey).map(MembersResultMapper.instance).onErrorReturn(MembersErrorMapper.instance)

    override fun cancelMembershipRequest(groupKey: String) =
        retrofit.cancelMembershipRequest(groupKey).map(CancelResultMapper.instance).onErrorReturn(CancelErrorMapper.instance)

    override fun joinGroup(groupKey: String, body: Any) =
        retrofit.joinGroup(groupKey, body).map(GroupJoinRequestSuccessMapper).onErrorReturn(GroupJoinRequestErrorMapper)

    override fun getMembershipRequest(groupKey: String) =
        retrofit.getMembershipRequest(groupKey).map(MembershipRequestResultMapper.instance)
            .onErrorReturn(MembershipRequestErrorMapper.instance)
}
