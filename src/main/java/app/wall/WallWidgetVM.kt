/*
 * Holds the state for one wall post: the list of sections to show and one sub-model per section,
 * which bindPost fills and WallWidget observes. It is identified by the feedId it was built with,
 * and it acts as SocialActions, forwarding each action to the listener with itself as the
 * argument. A null listener means the actions are ignored.
 */
package app.wall

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.switchmaps.Identifiable
import w.a.a.i.k0.b.highlight.HighlightViewModel
import app.imagelist.horizontal.ImageHorizontalListViewModel
import app.linkpreview.LinkViewModel
import app.poll.state.PollWidgetVM
import app.ui.author.AuthorDataStore
import app.ui.button.ButtonDataStore
import app.widget.social.SocialActions
import app.widget.social.SocialWidgetVM

class WallWidgetVM(
        private val context: Context,
        private val feedId: String,
        private val listener: WallListener?
) : Identifiable, SocialActions {

    override val id: String
        get() = feedId

    /**
     * Has no value until bindPost sets one, so observers get no callback before then.
     */
    val components = MutableLiveData<List<FeedComponents>>()

    val authorModel = AuthorDataStore(context)

    val paragraphModel = HighlightViewModel()

    val linksModel = LinkViewModel()

    val pollModel = PollWidgetVM()

    val buttonModel = ButtonDataStore()

    val imageListModel = ImageHorizontalListViewModel()

    val socialModel = SocialWidgetVM(this)

    /**
     * Actions map to listener callbacks by position, not by name: primary goes to onAttached,
     * block to onDetached, share to onRefresh, and the notifications flag becomes the loading
     * flag.
     */
    override fun onPrimaryAction() {
        listener?.onAttached(this)
    }

    override fun onBlockAction() {
        listener?.onDetached(this)
    }

    override fun onShareAction() {
        listener?.onRefresh(this)
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        listener?.onLoadingChanged(this, enabled)
    }
}
