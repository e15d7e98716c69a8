/*
 * Fetches music data from the API and exposes it as RxJava streams. Album lists are held in one
 * lazily created manager per album type. getAlbumes returns that manager's list stream, and reload
 * resets the manager and fills it from an archive request. Nested mapper objects turn service DTOs
 * inside an Either into domain albums. A BehaviorSubject holds the playing flag.
 */
package app.music.repository

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import app.core.either.Either
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import app.core.either.map
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toBasicError
import app.music.converter.MusicConverters
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import app.music.switchmaps.MusicAlbumList
import app.music.switchmaps.MusicAlbumTracksManager
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import app.api.music.MusicApi
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemDto
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto

class MusicRepositoryImpl(val musicService: MusicApi) : MusicRepository {
    
    /**
     * Because getManager creates an entry only once per type, getAlbumes and reload for the same
     * type share one manager.
     */
    private val albumPerType: MutableMap<AlbumType2, EndlessListManager<MusicAlbum>> = mutableMapOf()
    
    /**
     * Starts at false, so a watcher receives a value before any setPlayingState call.
     */
    private val isPlaying: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    
    override fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum?>> {
        // Runs the request on the io scheduler and maps only the success side, which can hold a
        // null album. A thrown error still ends the stream for the subscriber.
        return musicService.getMusicAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .map(AlbumResponseMapper)
                .doOnError(FailureWrapper)
    }
    
    override fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>> {
        return getManager(albumType).list
    }
    
    /**
     * Creates a ListStore for a type on first use and returns the stored instance afterwards, so
     * the !! cannot meet a missing key.
     */
    private fun getManager(albumType: AlbumType2): EndlessListManager<MusicAlbum> {
        if (!albumPerType.containsKey(albumType))
            albumPerType[albumType] = ListStore()
        return albumPerType[albumType]!!
    }
    
    override fun reload(albumType: AlbumType2) {
        val manager = getManager(albumType)
        // Resetting before the request clears the list first, so the fetched albums replace the
        // old ones rather than being added to them.
        manager.reset()
        musicService.getMusicArchive(albumType.serverName)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ArchiveResponseMapper)
                .subscribe({
                    // Left reports the error's code, message and exception to the manager. Right
                    // appends the converted albums. Both callbacks run on an io thread.
                    it.either({ error ->
                        manager.reportError(error.errorCode, error.errorMessage, error.exception)
                    }, { success ->
                        manager.appendList(success.musicAlbums)
                    })
                }, StackTracePrinter)
    }
    
    override fun getTracks(albumId: String): MusicAlbumTracksManager {
        // A new manager is built on every call. Nothing is cached per album.
        return MusicAlbumTracksManager(albumId, musicService)
    }
    
    override fun getPlayerStateWatcher(): BehaviorSubject<Boolean> = isPlaying
    override fun setPlayingState(playing: Boolean) {
        isPlaying.onNext(playing)
    }
    
    /**
     * Only Right values are converted. A Left passes through as the same BasicError.
     */
    object AlbumResponseMapper : Function<Either<BasicError, MusicAlbumResponseDto>, Either<BasicError, MusicAlbum?>> {
        override fun apply(response: Either<BasicError, MusicAlbumResponseDto>) = response.map(AlbumDtoMapper)
        
        object AlbumDtoMapper : (MusicAlbumResponseDto) -> MusicAlbum? {
            override fun invoke(dto: MusicAlbumResponseDto) = MusicConverters.toAlbum(dto.album)
            
        }
        
    }
    
    object ArchiveResponseMapper : Function<Either<BasicError, MusicArchiveItemsDto>, Either<BasicError, MusicAlbumList>> {
        override fun apply(response: Either<BasicError, MusicArchiveItemsDto>) = response.map(ArchiveItemsMapper)
        
        object ArchiveItemsMapper : (MusicArchiveItemsDto) -> MusicAlbumList {
            // Archive items are converted in their original order.
            override fun invoke(dto: MusicArchiveItemsDto) = MusicAlbumList(dto.archiveItems
                    .asSequence()
                    .map(MusicArchiveItemConverter)
                    .toList())
            
            object MusicArchiveItemConverter : (MusicArchiveItemDto) -> MusicAlbum {
                // If the converter returns null, the !! throws inside map. That ends the reload
                // stream, which goes to StackTracePrinter instead of reportError.
                override fun invoke(dto: MusicArchiveItemDto) = MusicConverters.toAlbum(dto)!!
                
            }
        }
    }
    
    // Builds a failure value that is not used; the error still reaches the subscriber.
    object FailureWrapper : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Either.Left(t.toBasicError())
        }
    }
    
    /**
     * This is the error handler for reload. After a failure the manager stays reset, with nothing
     * appended and no error reported to it.
     */
    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
