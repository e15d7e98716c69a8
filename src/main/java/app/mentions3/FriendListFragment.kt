package app.mentions3

import app.mentions2.MentionsRepository
import uk.co.valroro.application.DiscipleApplication
import javax.inject.Inject
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.Either

/**
 * The "@mention" suggestions under a text being written: friends whose name matches what follows the "@";
 * a tap hands the friend and the typed query to the click set by [AtMentionWatcher].
 */
class FriendListFragment : MentionFragment<Friend>() {
    @Inject
    lateinit var mentionsRepository: MentionsRepository

    private var click: ((Friend, String) -> Unit)? = null

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override val emptyMessage: String
        get() = ""

    fun setClick(click: (Friend, String) -> Unit) {
        this.click = click
    }

    override fun createAdapter(): MentionsAdapter<Friend> = MentionUsersAdapter { friend -> click?.invoke(friend, query) }

    override fun search(text: String): Observable<Either<BasicError, List<Friend>>> =
        mentionsRepository.searchUsers(text, postId.toString())
}
