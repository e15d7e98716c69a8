package uk.co.valroro.domain.archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.archive.repository.ArchiveRepository
import app.endlesslist.EndlessList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

/** Archive search: the query typed and the archive items found for it. */
class SearchArchiveFragmentVM(private val archiveRepository: ArchiveRepository) : ViewModel() {

    private val bag = CompositeDisposable()
    private val query = MutableLiveData<String>()
    private val results = MutableLiveData<EndlessList<ArchiveItem>>()

    fun searchQuery(): MutableLiveData<String> = query

    fun searchResults(): MutableLiveData<EndlessList<ArchiveItem>> = results

    fun search(text: String?) {
        query.value = text ?: ""
        if (text.isNullOrEmpty()) {
            results.value = EndlessList.NotReady(emptyList())
        } else {
            archiveRepository.archiveSearch(text)
        }
    }

    fun resume() {
        bag.clear()
        bag.add(archiveRepository.getArchiveItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (!query.value.isNullOrEmpty()) results.value = it })
    }

    fun pause() {
        bag.clear()
    }

    override fun onCleared() {
        bag.dispose()
    }
}
