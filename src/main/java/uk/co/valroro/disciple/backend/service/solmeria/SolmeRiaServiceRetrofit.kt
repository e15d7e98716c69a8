package uk.co.valroro.disciple.backend.service.solmeria

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsDto

interface SolmeRiaServiceRetrofit {

    @GET("/api/v2/users/{user_id}/followers")
    fun getFollowedUsers(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/followed_users")
    fun getFollowingUsers(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/friends")
    fun getFriends(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET
    fun nextPage(@Url url: String): Observable<FriendsDto>

    companion object {
        fun create(retrofit: Retrofit): SolmeRiaServiceRetrofit = retrofit.create(SolmeRiaServiceRetrofit::class.java)
    }
}
