package uk.co.valroro.disciple.core.repository.friendrequests

/** The screens' friend requests repository is the app's friend API (FriendRequestsRepositoryImpl serves it). */
typealias FriendRequestsRepository = app.friendrequests.FriendApi
