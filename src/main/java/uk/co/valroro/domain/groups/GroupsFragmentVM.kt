package uk.co.valroro.domain.groups

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.groups.convert.GroupRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry

/** The groups dashboard: the list of groups the repository holds, while the screen is shown. */
class GroupsFragmentVM(private val groupsRepository: GroupRepository) : ViewModel() {

    val endlessList = MutableLiveData<EndlessList<GroupListEntry>>()

    private var subscription: Disposable? = null

    fun start() {
        subscription?.dispose()
        subscription = groupsRepository.getGroupListSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { endlessList.value = it }
    }

    fun stop() {
        subscription?.dispose()
        subscription = null
    }

    fun loadGroups() {
        groupsRepository.refresh()
    }

    override fun onCleared() {
        stop()
    }
}
