/*
 * Declares the Retrofit endpoints for account data: the custom user field definitions and another
 * user's account by id. Create builds the implementation from a configured Retrofit instance.
 */
package uk.co.valroro.disciple.backend.service.friendaccount

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

interface FriendAccountServiceRetrofit {

    @GET("/api/v2/custom_user_fields")
    fun customUserFields(): Observable<CustomUserFieldsDto>

    /**
     * The id is placed in the path as given.
     */
    @GET("/api/v1/accounts/{id}")
    fun getFriendAccount(@Path("id") id: String): Observable<FriendResponseDto>

    companion object {

        fun create(retrofit: Retrofit): FriendAccountServiceRetrofit {
            return retrofit.create(FriendAccountServiceRetrofit::class.java)
        }
    }
}
