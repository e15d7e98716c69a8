/*
 * Keeps album list state for a screen. loadAlbums subscribes to the repository's albums for one
 * release type and posts each EndlessList to albumList, while errors are only logged. The last
 * type is stored so that refresh can reload it.
 */
package app.injection.music.albums

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.music.repository.MusicRepository
import app.music.type.ReleaseType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

class MusicAlbumsViewModel(private val musicRepository: MusicRepository) : ViewModel() {
    private var selectedAlbumType: ReleaseType? =null

    val albumList = MutableLiveData<EndlessList<MusicAlbum>>()
    val noInternet = MutableLiveData<Boolean>()
    var disposables = CompositeDisposable()

    init {
        // Starts as an empty Ready list, so observers have a value before any load.
        albumList.value = EndlessList.Ready(emptyList())
    }

    private fun logError(throwable: Throwable?) {
        Log.e("GASS ERROR", throwable?.message ?: "unknown", throwable)
    }

    fun clearDisposables() {
        // A disposed CompositeDisposable disposes anything added later, so a fresh one replaces
        // it.
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    fun publishNoInternet() {
        noInternet.postValue(true)
    }

    fun refresh() {
        selectedAlbumType?.let { musicRepository.reload(it) }
    }

    fun loadAlbums(albumType: ReleaseType?) {
        selectedAlbumType = albumType

        if (albumType == null) throw NullPointerException()

            val disposable = musicRepository.getAlbumes(albumType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    Log.i("EVENT_DISPATCH", "${it::class.java.name} ${it.list.size}")
                    albumList.postValue(it)
                }, FunctionConsumer(::logError))
            disposables.addAll(disposable)
            // Runs only after the subscription is added, and asks the repository to reload the
            // stored type.
            refresh()
    }
}
