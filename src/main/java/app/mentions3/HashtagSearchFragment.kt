package app.mentions3

import android.view.View
import app.mentions2.MentionsRepository
import app.resources.ViewIds
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import io.reactivex.Observable
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.Either

/**
 * The "#hashtag" suggestions under a text being written: hashtags matching what follows the "#";
 * a tap hands the hashtag and the typed query to the click set by [AtMentionWatcher].
 */
class HashtagSearchFragment : MentionFragment<HashtagSearchItem>() {
    @Inject
    lateinit var mentionsRepository: MentionsRepository

    private var click: ((HashtagSearchItem, String) -> Unit)? = null

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override val emptyMessage: String
        get() = ""

    fun setClick(click: (HashtagSearchItem, String) -> Unit) {
        this.click = click
    }

    override fun createAdapter(): MentionsAdapter<HashtagSearchItem> = object : MentionsAdapter<HashtagSearchItem>() {
        override fun bind(view: View, item: HashtagSearchItem, position: Int) {
            view.findViewById<DTextView>(ViewIds.name)!!.text = "#${item.text}"
            view.findViewById<DImageView>(ViewIds.avatar)!!.visibility = View.GONE
            view.setOnClickListener { click?.invoke(item, query) }
        }
    }

    override fun search(text: String): Observable<Either<BasicError, List<HashtagSearchItem>>> =
        mentionsRepository.searchHashtags(text)
}
