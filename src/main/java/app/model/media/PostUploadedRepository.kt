package app.model.media

/** The post upload tracker of the posts repository is the core one. */
typealias PostUploadedRepository = uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository
