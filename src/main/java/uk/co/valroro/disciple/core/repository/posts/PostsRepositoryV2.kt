package uk.co.valroro.disciple.core.repository.posts

/** The v2 widgets' posts repository is the wall posts service (loadPage/refreshPage of a post). */
typealias PostsRepositoryV2 = app.model.media.PostsService
