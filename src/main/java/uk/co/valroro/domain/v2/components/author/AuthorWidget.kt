/*
 * Shows an author's name, avatar with verified badge and date text, driven by an AuthorDataStore.
 * subscribe first drops any earlier store's observer, then observes the new store's authorData
 * under the given lifecycle owner. setAuthor writes each emitted AuthorData into the inflated
 * widget_author views. unsubscribe detaches the observer and clears vm.
 */
package uk.co.valroro.domain.v2.components.author

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.image.GlideImageDisplayer2
import app.resources.ViewIds
import app.kernel.Widget
import app.ui.author.AuthorData
import app.ui.author.AuthorDataStore
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.ui.VerifiedImageHolder

class AuthorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Widget<AuthorDataStore> {

    init {
        LayoutInflater.from(context).apply {
            inflate(R.layout.widget_author, this@AuthorWidget, true)
        }
    }

    override var vm: AuthorDataStore? = null

    /**
     * One observer instance is kept as a field, so that removeObserver in unsubscribe is given the
     * same object that observe registered.
     */
    private val observer = Observer<AuthorData> { setAuthor(it) }

    private fun setAuthor(a: AuthorData?) {
        // Null emissions are ignored, leaving the previously shown name, avatar and date in place.
        a ?: return

        findViewById<DTextView>(ViewIds.post_fan_name)!!.apply {
            text = a.name
        }

        val imageUrl = a.avatar ?: ""
        (findViewById<VerifiedImageHolder>(ViewIds.post_fan_avatar)!!.findViewById<View>(ViewIds.verified_content_image)!! as ImageView).apply {
            GlideImageDisplayer2.displayAvatar(imageUrl, this, a.authorId.toLong(),
                150f,
                a.placeHolderId)
        }

        findViewById<VerifiedImageHolder>(ViewIds.post_fan_avatar)!!.verified = a.verified

        findViewById<DTextView>(ViewIds.statusitem_datetext)!!.apply {
            text = a.dateText
        }
    }

    override fun unsubscribe() {
        vm?.authorData?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: AuthorDataStore) {
        // Unsubscribing first means a widget reused with a new store stops receiving updates from
        // the old one.
        unsubscribe()
        this.vm = vm
        vm.authorData.observe(owner, observer)
    }
}
