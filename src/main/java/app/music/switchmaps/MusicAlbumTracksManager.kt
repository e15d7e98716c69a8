/*
 * Loads the tracks of one album and feeds them into an endless-list store that observers read.
 * reload clears the store, asks MusicApi for albumId's tracks on the io scheduler, converts them
 * to MusicAlbum, then appends the list or reports the error to the store. list exposes the store's
 * observable, so callers watch results there rather than through reload.
 */
package app.music.switchmaps

import app.api.music.MusicApi
import app.core.either.Either
import app.core.either.map
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import app.music.converter.MusicConverters
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto
import io.reactivex.schedulers.Schedulers

class MusicAlbumTracksManager(
    val albumId: String,
    val musicService: MusicApi
) {

    private val manager: EndlessListManager<MusicAlbum> = ListStore()

    // Turns the tracks response into album entities, keeping any error as is
    private object TracksResponseMapper :
        Function<Either<BasicError, MusicTracksDto>, Either<BasicError, List<MusicAlbum>>> {
        override fun apply(response: Either<BasicError, MusicTracksDto>):
                Either<BasicError, List<MusicAlbum>> {
            return response.map(TracksToAlbums)
        }

        private object TracksToAlbums : (MusicTracksDto) -> List<MusicAlbum> {
            /**
             * Null track DTOs are dropped, then duplicates removed by equals, keeping the first
             * occurrence.
             */
            override fun invoke(it: MusicTracksDto) =
                it.tracks.mapNotNull { dto -> MusicConverters.toAlbum(dto) }.distinct()
        }
    }

    fun reload() {
        // Reset runs before the request is made.
        manager.reset()
        // Both the request and the subscriber run on io threads.
        musicService.getMusicTracks(albumId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(TracksResponseMapper)
            .subscribe(Consumer<Either<BasicError, List<MusicAlbum>>> {
                it.either(
                    {
                        // The failure's code, message and exception pass to the store unchanged.
                        manager.reportError(it.errorCode, it.errorMessage, it.exception)
                    },
                    {
                        manager.appendList(it)
                    })
            })
    }

    /**
     * Returns the store's stream.
     */
    fun list(): Observable<EndlessList<MusicAlbum>> = manager.list

}
