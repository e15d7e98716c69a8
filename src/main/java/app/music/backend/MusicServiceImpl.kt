/*
 * Implements MusicApi by passing each call to the Retrofit service and reshaping its stream into
 * Either values. Each method maps emitted responses to Right through a success mapper. It then
 * uses onErrorReturn, so an error becomes one Left item followed by completion, and subscribers
 * never receive an error signal.
 */
package app.music.backend

import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.music.MusicApi
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

class MusicServiceImpl(val retrofit: MusicServiceRetrofit) : MusicApi {

    /**
     * onErrorReturn comes after map, so an exception thrown inside the success mapper also ends up
     * as Left.
     */
    override fun getMusicArchive(albumType: String): Observable<Either<BasicError, MusicArchiveItemsDto>> {
        return retrofit
            .getMusicAlbums(albumType)
            .map(MusicArchiveSuccessMapper)
            .onErrorReturn(MusicArchiveErrorMapper)
    }

    /**
     * albumId may be null and goes to the Retrofit call as given, with no check here.
     */
    override fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>> {
        return retrofit
            .getMusicAlbum(albumId)
            .map(MusicAlbumSuccessMapper)
            .onErrorReturn(MusicAlbumErrorMapper)
    }

    /**
     * Same pattern as the other two methods, with the tracks mappers.
     */
    override fun getMusicTracks(musicAlbumId: String): Observable<Either<BasicError, MusicTracksDto>> {
        return retrofit
            .getMusicTracks(musicAlbumId)
            .map(MusicTracksSuccessMapper)
            .onErrorReturn(MusicTracksErrorMapper)
    }
}
