package uk.co.valroro.domain.v2.components.link

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.kernel.Widget
import app.linkpreview.LinkData
import app.linkpreview.LinkViewModel

/** The preview of a link in a post: its title and description; hidden while there is no link. */
class LinkWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Widget<LinkViewModel> {

    private val title = TextView(context)
    private val description = TextView(context)

    override var vm: LinkViewModel? = null

    private val observer = Observer<LinkData> { showLink(it) }

    init {
        orientation = VERTICAL
        addView(title)
        addView(description)
        visibility = View.GONE
    }

    private fun showLink(data: LinkData?) {
        visibility = if (data == null) View.GONE else View.VISIBLE
        data ?: return
        title.text = data.title
        description.text = data.description
    }

    override fun unsubscribe() {
        vm?.getLiveData()?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: LinkViewModel) {
        unsubscribe()
        this.vm = vm
        vm.getLiveData().observe(owner, observer)
    }
}
