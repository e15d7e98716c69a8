/*
 * Declares the Retrofit searches used for mention autocomplete, one for users by display name and
 * one for hashtags by text, each returned as an Observable.
 */
package uk.co.valroro.disciple.backend.service.mentions

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.mentions.dto.SearchHashtagsResponseDto
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

interface MentionsServiceRetrofit {

    @GET("/api/v2/users/mentionables")
    fun searchUsers(@Query("display_name")displayName:String, @Query("post_id") postId:String?): Observable<SearchUsersResponseDto>

    @GET("/api/v2/hashtags")
    fun searchHashtags(@Query("text") text: String?): Observable<SearchHashtagsResponseDto>

    companion object {
        fun createService(retrofit: Retrofit) = retrofit.create(MentionsServiceRetrofit::class.java)
    }
}
