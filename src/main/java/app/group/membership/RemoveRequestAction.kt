/*
 * Drops the handled entry from the repository's requestsList by id, then triggers reloads.
 */
package app.group.membership

internal class RemoveRequestAction(private val handler: RemoveRequestResultHandler) : (Boolean) -> Unit {
    override fun invoke(removed: Boolean) {
        removeRequestFromList(removed)
    }

    private fun removeRequestFromList(removed: Boolean) {
        // The list is rebuilt in place with clear and addAll, so the repository keeps the same
        // list object.
        val requestsList = handler.repository.requestsList.filter{ request ->
            val id = request.id
            id != handler.entry.id
        }
        handler.repository.requestsList.clear()
        handler.repository.requestsList.addAll(requestsList)
        // With no requestsNextPage, members for requestId load before the requests reload below.
        if (handler.repository.requestsNextPage == null) {
            handler.repository.loadGroupMembersListItems(handler.requestId)
        }
        handler.repository.loadGroupRequestsListItems(handler.requestId)
    }
}
