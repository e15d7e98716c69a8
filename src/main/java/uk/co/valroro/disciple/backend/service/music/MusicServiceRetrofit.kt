/*
 * Declares the album and track HTTP endpoints as a Retrofit interface whose calls each return an
 * RxJava Observable emitting the parsed DTO. The companion create builds the implementation from
 * an already configured Retrofit, which supplies the base URL, converters and call adapters.
 */
package uk.co.valroro.disciple.backend.service.music

import io.reactivex.Observable

import retrofit2.Retrofit

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicServiceRetrofit {

    @GET("/api/v1/music_albums")
    fun getMusicAlbums(@Query("album_type") albumType: String): Observable<MusicArchiveItemsDto>

    @GET("/api/v1/music_albums/{id}")
    fun getMusicAlbum(@Path("id") albumId: Long?): Observable<MusicAlbumResponseDto>

    @GET("/api/v1/music_albums/{music_album_id}/tracks")
    fun getMusicTracks(@Path("music_album_id") musicAlbumId: String): Observable<MusicTracksDto>

    companion object {
        // Retrofit generates a proxy that turns each annotated method into a request, so one
        // instance can be built once and reused.
        fun create(retrofit: Retrofit): MusicServiceRetrofit = retrofit.create(MusicServiceRetrofit::class.java)
    }
}
