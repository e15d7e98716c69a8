package uk.co.valroro.domain.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.DiscipleLogger
import app.endlesslist.EndlessList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * The user's own profile: the account with its custom fields and the user's posts, page by page.
 * The add-post button shows when the user has groups to post to.
 */
class AccountActivityVM(
        private val accountRepository: AccountRepository,
        private val postsRepository: PostsRepository,
        private val logger: DiscipleLogger,
        private val appRepository: AppRepository,
        private val userId: Long,
        private val hashtagColor: Int
) : ViewModel() {

    private val posts = MutableLiveData<EndlessList<Post>>()
    private val account = MutableLiveData<Account>()
    private val customUserFields = MutableLiveData<ArrayList<CustomUserField>>()
    private val fabVisibility = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    private val requests = CompositeDisposable()

    fun postsLiveData(): LiveData<EndlessList<Post>> = posts

    fun accountLiveData(): LiveData<Account> = account

    fun customUserFieldsLiveData(): LiveData<ArrayList<CustomUserField>> = customUserFields

    fun fabVisibilityLiveData(): LiveData<Boolean> = fabVisibility

    /** Starts listening to the posts list while the screen shows. */
    fun resume() {
        disposables.add(postsRepository.listData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posts.value = it }, { logger.error(TAG, "posts", it) }))
        disposables.add(postsRepository.listError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ logger.error(TAG, it.errorMessage) }, { logger.error(TAG, "posts error", it) }))
    }

    fun pause() {
        disposables.clear()
    }

    fun fetchPosts() {
        postsRepository.getRecentPostsByAuthor(userId.toString(), null, hashtagColor)
    }

    fun loadNextPage() {
        if (postsRepository.hasNextPage()) {
            postsRepository.nextPage(hashtagColor)
        }
    }

    fun fetchAccount() {
        accountRepository.currentAccount()?.let { setAccount(it) }
        requests.add(accountRepository.fetchAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either({ error -> logger.error(TAG, error.errorMessage) }, ::setAccount) },
                        { logger.error(TAG, "account", it) }))
    }

    fun fetchCustomFields() {
        requests.add(accountRepository.getCustomUserFields()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either({ error -> logger.error(TAG, error.errorMessage) }, { fields -> customUserFields.value = fields }) },
                        { logger.error(TAG, "custom fields", it) }))
    }

    private fun setAccount(value: Account) {
        account.value = value
        fabVisibility.value = value.groups.isNotEmpty()
    }

    override fun onCleared() {
        disposables.dispose()
        requests.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "AccountActivityVM"
    }
}
