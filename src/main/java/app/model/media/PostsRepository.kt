package app.model.media

/** The posts repository the implementation serves is the core one. */
typealias PostsRepository = uk.co.valroro.disciple.core.repository.posts.PostsRepository
