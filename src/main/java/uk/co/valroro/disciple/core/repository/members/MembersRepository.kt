package uk.co.valroro.disciple.core.repository.members

/** Members of groups, events and post likes, and group membership: the app's group membership repository. */
typealias MembersRepository = app.group.membership.GroupMembershipRepository
