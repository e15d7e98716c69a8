/*
 * Declares music archive, track and album fetches as Rx Observables whose Either carries a
 * BasicError on failure.
 */
package app.api.music

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicApi {

    fun getMusicArchive(playlistId: String): Observable<Either<BasicError, MusicArchiveItemsDto>>

    fun getMusicTracks(id: String): Observable<Either<BasicError, MusicTracksDto>>

    /**
     * Unlike the other two calls, the album id is a nullable Long, so callers may pass null.
     */
    fun getMusicAlbum(id: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>>
}
