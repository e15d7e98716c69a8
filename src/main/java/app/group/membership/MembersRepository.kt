package app.group.membership

/** MembersRepositoryImpl serves the group membership repository. */
typealias MembersRepository = GroupMembershipRepository
