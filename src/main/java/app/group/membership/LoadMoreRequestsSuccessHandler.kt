/*
 * Appends a fetched page of membership requests to the repository's requestsList, then decides
 * what to load or publish next.
 */
package app.group.membership

import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest

internal class LoadMoreRequestsSuccessHandler(private val handler: LoadMoreRequestsHandler) : (List<GroupMembershipRequest>) -> Unit {

    override fun invoke(requests: List<GroupMembershipRequest>) {
        addRequests(requests)
    }

    private fun addRequests(requests: List<GroupMembershipRequest>) {
        handler.repository.requestsList.addAll(requests)
        // When requestsNextPage is null, members for groupId are loaded next. Otherwise
        // publishResults pushes the extended list as it stands.
        if (handler.repository.requestsNextPage == null) {
            // run only scopes the call to the repository.
            handler.repository.run { loadGroupMembersListItems(handler.groupId) }
        } else {
            handler.repository.run { publishResults() }
        }
    }
}
