package uk.co.valroro.domain.music.trackview

import androidx.lifecycle.MutableLiveData
import app.endlesslist.EndlessList
import app.music.repository.MusicRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

/** An album and its tracks (each track is a MusicAlbum entry of the album's track list). */
class MusicTrackActivityViewModel(private val musicRepository: MusicRepository) {

    private val bag = CompositeDisposable()

    val album = MutableLiveData<MusicAlbum>()
    val albumTracks = MutableLiveData<EndlessList<MusicAlbum>>()

    /** Shows [knownAlbum] at once if given, loads the album again and its tracks. */
    fun load(albumId: Long, knownAlbum: MusicAlbum?) {
        bag.clear()
        knownAlbum?.let { album.value = it }
        bag.add(musicRepository.getAlbum(albumId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either({ it.exception?.printStackTrace() }, { loaded -> loaded?.let { album.value = it } }) },
                { it.printStackTrace() }))
        val tracks = musicRepository.getTracks(albumId.toString())
        bag.add(tracks.list()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { albumTracks.value = it })
        tracks.reload()
    }
}
