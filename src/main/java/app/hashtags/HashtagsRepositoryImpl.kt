/*
 * Implements the repository over HashtagApi, and no state is shared between its methods. Each
 * method subscribes to one service Observable on the io scheduler, maps the result into domain
 * form, and uses onErrorReturn to turn any error into a Left BasicError. That error may come from
 * the service or be thrown by a mapper, and the stream then emits that value and completes. The
 * four pipelines differ only in the API call and the mappers.
 */
package app.hashtags

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import app.api.hashtag.HashtagApi
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

class HashtagsRepositoryImpl(
    private val hashtagsService: HashtagApi
) : HashtagsRepository {


    override fun followHashTag(text: String): Observable<Either<BasicError, String>> {
        // observeOn comes before map, so the mappers also run on io and subscribers receive
        // emissions on an io thread; UI callers must switch schedulers themselves.
        return hashtagsService
            .followHashtag(text)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(FollowHashtagSuccessMapper(text))
            .onErrorReturn(FollowHashtagErrorMapper)
    }

    override fun getFollowedHashtags(): Observable<Either<BasicError, List<HashtagItem>>> {
        return hashtagsService
            .getFollowedHashtags()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(FollowedHashtagsMapper)
            .onErrorReturn(FollowedHashtagsErrorMapper)
    }

    override fun searchHashtags(query: String): Observable<Either<BasicError, List<HashtagItem>>> {
        return hashtagsService
            .searchHashtags(query)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(SearchHashtagsMapper)
            .onErrorReturn(SearchHashtagsErrorMapper)
    }

    /**
     * Unlike follow, a Left from the service still becomes Right(text) here, because
     * UnfollowHashtagSuccessMapper ignores its input.
     */
    override fun unfollowHashTag(text: String): Observable<Either<BasicError, String>> {
       return hashtagsService
            .unfollowHashTag(text)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(UnfollowHashtagSuccessMapper(text))
            .onErrorReturn(UnfollowHashtagErrorMapper)
    }
}
