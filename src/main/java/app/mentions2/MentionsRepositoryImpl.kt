/*
 * Implements MentionsRepository on top of MentionsApi. Each request runs on the io scheduler, its
 * response is converted by the matching response mapper, and any error is turned into a Left by
 * the matching error mapper.
 */
package app.mentions2

import app.api.mentions.MentionsApi
import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem

class MentionsRepositoryImpl(
    val service: MentionsApi
) : MentionsRepository {

    /**
     * onErrorReturn comes after map, so exceptions thrown by the mapper as well as by the request
     * end up as a Left, and the stream completes instead of signalling onError. Results arrive on
     * the io scheduler.
     */
    override fun searchHashtags(text: String): Observable<Either<BasicError, List<HashtagSearchItem>>> =
        service.searchHashtags(text)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(HashtagsResponseMapper)
            .onErrorReturn(HashtagsErrorMapper)

    override fun searchUsers(
        displayName: String,
        postId: String
    ): Observable<Either<BasicError, List<Friend>>> =
        service.searchUsers(displayName, postId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(UsersResponseMapper)
            .onErrorReturn(UsersErrorMapper)
}
