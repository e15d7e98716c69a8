/*
 * Declares the music data contract: a single album lookup, paged album lists kept per album type
 * and refilled by reload, a tracks manager per album, and a shared playing flag that callers can
 * watch and set.
 */
package app.music.repository

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import app.core.either.Either
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import app.music.switchmaps.MusicAlbumTracksManager
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2

interface MusicRepository {
    
    fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum?>>
    
    /**
     * In the implementation in this document, entries arrive only after reload runs for the same
     * type.
     */
    fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>>
    
    fun reload(albumType: AlbumType2)
    
    fun getTracks(albumId: String): MusicAlbumTracksManager
    
    fun getPlayerStateWatcher(): BehaviorSubject<Boolean>
    
    fun setPlayingState(playing: Boolean)
    
}
