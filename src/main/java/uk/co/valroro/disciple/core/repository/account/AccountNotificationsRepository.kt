package uk.co.valroro.disciple.core.repository.account

/** The user's unread counts, new messages and deep links from the updates channel: the notifications repository. */
typealias AccountNotificationsRepository = account.auth.NotificationsRepository
