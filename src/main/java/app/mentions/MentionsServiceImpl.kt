/*
 * Adapts the Retrofit mentions service to MentionsApi: each search call emits Either.Right on
 * success, and a stream error becomes one Either.Left emission instead of an onError signal.
 */
package app.mentions

import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.mentions.MentionsApi
import uk.co.valroro.disciple.backend.service.mentions.MentionsServiceRetrofit
import uk.co.valroro.disciple.core.service.mentions.dto.SearchHashtagsResponseDto
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

class MentionsServiceImpl(val retrofit: MentionsServiceRetrofit) : MentionsApi {

  override fun searchHashtags(text: String): Observable<Either<BasicError, SearchHashtagsResponseDto>> {
    // Because onErrorReturn comes after map, it also catches exceptions thrown while mapping; once
    // it emits the Left value, the stream completes.
    return retrofit.searchHashtags(text)
        .map(SearchHashtagsSuccessMapper())
        .onErrorReturn(SearchHashtagsErrorMapper())
  }

  override fun searchUsers(displayName: String,
                           postId: String): Observable<Either<BasicError, SearchUsersResponseDto>> {
    return retrofit.searchUsers(displayName, postId)
        .map(SearchUsersSuccessMapper())
        .onErrorReturn(SearchUsersErrorMapper())
  }
}
