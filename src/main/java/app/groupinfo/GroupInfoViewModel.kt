/*
 * Loads a group and its members, and runs join, leave and cancel-request actions through the
 * membership repository. Each action's outcome goes to its own LiveData. Each action's result is
 * split with either: the failure branch sets noInternet to true, and the success branch updates
 * the matching LiveData. loadGroupAndMembers fetches the member list only when the loaded group
 * permits it.
 */
package app.groupinfo

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import io.reactivex.android.schedulers.AndroidSchedulers
import app.group.membership.GroupMembershipRepository
import app.groups.convert.GroupRepository
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

@SuppressLint("CheckResult")
class GroupInfoViewModel(val membersRepository: GroupMembershipRepository, val groupsRepository: GroupRepository) : ViewModel() {
    val membersLiveData = MutableLiveData<EndlessList<MemberListEntry>>()
    val groupLiveData = MutableLiveData<Group>()
    val cancelJoinRequestLiveData = MutableLiveData<String>()
    val joinGroupLiveData = MutableLiveData<Group>()
    val leaveGroupLiveData = MutableLiveData<String>()
    val noInternet = MutableLiveData<Boolean>()

    fun cancelJoinGroupRequest(groupKey: String) {
        membersRepository.cancelMembershipRequest(groupKey).subscribe {
            it.either({
                publishNoInternet()
            }, {
                cancelJoinRequestLiveData.value = groupKey
            })
        }
    }

    fun publishNoInternet() {
        noInternet.value = true
    }

    /**
     * Subscribes to the members stream on the main thread before triggering the load for groupKey.
     * Each call adds another subscription.
     */
    fun getGroupMembers(groupKey: String) {
        membersRepository.membersList().observeOn(AndroidSchedulers.mainThread()).subscribe {
            membersLiveData.value = it
        }
        membersRepository.loadGroupMembersListItems(groupKey)
    }

    fun joinGroup(groupKey: String) {
        membersRepository.joinGroup(groupKey, "").subscribe {
            it.either({
                publishNoInternet()
            }, {
                joinGroupLiveData.value = it
            })
        }
    }

    fun leaveGroup(groupKey: String) {
        membersRepository.leaveGroup(groupKey).subscribe {
            it.either({
                publishNoInternet()
            }, {
                // On success, the groups list is refreshed before leaveGroupLiveData emits the
                // key.
                groupsRepository.refresh()
                leaveGroupLiveData.value = groupKey

            })
        }
    }

    fun loadGroupAndMembers(groupKey: String) {
        membersRepository.getGroup(groupKey).subscribe {
            it.either({
                publishNoInternet()
            }, {
                groupLiveData.value = it
                // Members load for any non-private group, or for a private group only when the
                // user is a member. A private group the user has not joined shows its details but
                // no members.
                if (it.membershipType != MembershipType.PRIVATE || it.membership == UserMembership.MEMBER) {
                    // id is asserted non-null, so a group with a null id throws here.
                    getGroupMembers(it.id!!)
                }
            })
        }
    }
}
