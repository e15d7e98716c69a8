/*
 * A FrameLayout that inflates seven child widgets, one per FeedComponents value, and binds each to
 * the matching sub-model of a WallWidgetVM. subscribe stores the owner and view model, subscribes
 * every child, and observes the view model's components list so that only the listed sections stay
 * visible. unsubscribe undoes this and clears vm, so the same view can be rebound to another post.
 * The owner is kept after unsubscribe, and subscribeComposites depends on both owner and vm having
 * been set by subscribe.
 */
package app.wall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.kernel.Widget
import uk.co.valroro.domain.v2.components.author.AuthorWidget
import uk.co.valroro.domain.v2.components.button.ButtonWidget
import uk.co.valroro.domain.v2.components.image.ImageHorizontalListWidget
import uk.co.valroro.domain.v2.components.link.LinkWidget
import uk.co.valroro.domain.v2.components.paragraph.ParagraphWidget
import uk.co.valroro.domain.v2.components.poll.PollWidget
import uk.co.valroro.domain.v2.components.social.SocialActionWidget
import uk.co.valroro.ilovemeuni.R

class WallWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
        Widget<WallWidgetVM> {

    override var vm: WallWidgetVM? = null

    /**
     * Stays null until the first subscribe, so subscribeComposites does nothing before then.
     */
    private var owner: LifecycleOwner? = null

    /**
     * Kept as one field so removeObserver in unsubscribe can detach the same instance that
     * subscribe registered.
     */
    private val visibilityObserver = Observer<List<FeedComponents>> { setComponentVisibility(it) }

    private val author: AuthorWidget
    private val paragraph: ParagraphWidget
    private val link: LinkWidget
    private val poll: PollWidget
    private val button: ButtonWidget
    private val imageList: ImageHorizontalListWidget
    private val social: SocialActionWidget

    init {
        // With attachToRoot true, the children become direct children of this view, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_wall, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Throws at construction if the layout lacks any of these ids.
        author = findViewById(R.id.wall_author_widget)!!
        paragraph = findViewById(R.id.wall_paragraph_widget)!!
        link = findViewById(R.id.wall_link_widget)!!
        poll = findViewById(R.id.wall_poll_widget)!!
        button = findViewById(R.id.wall_button_widget)!!
        imageList = findViewById(R.id.wall_image_list_widget)!!
        social = findViewById(R.id.wall_social_widget)!!
    }

    /**
     * A section missing from the list becomes GONE, not INVISIBLE, so it takes no space. An empty
     * list hides all seven.
     */
    private fun setComponentVisibility(components: List<FeedComponents>) {
        author.visibility = if (components.contains(FeedComponents.AUTHOR)) View.VISIBLE else View.GONE
        paragraph.visibility = if (components.contains(FeedComponents.PARAGRAPH)) View.VISIBLE else View.GONE
        link.visibility = if (components.contains(FeedComponents.LINKS)) View.VISIBLE else View.GONE
        poll.visibility = if (components.contains(FeedComponents.POLL)) View.VISIBLE else View.GONE
        button.visibility = if (components.contains(FeedComponents.BUTTON)) View.VISIBLE else View.GONE
        imageList.visibility = if (components.contains(FeedComponents.IMAGE_LIST)) View.VISIBLE else View.GONE
        social.visibility = if (components.contains(FeedComponents.SOCIAL_ACTIONS)) View.VISIBLE else View.GONE
    }

    /**
     * These are not View's onAttachedToWindow and onDetachedFromWindow overrides, so the host must
     * call them. Only the image list receives them.
     */
    fun attachedToWindow() {
        imageList.attachedToWindow()
    }

    fun detachedFromWindow() {
        imageList.detachedFromWindow()
    }

    fun subscribeComposites() {
        // vm!! assumes vm is set whenever owner is. Both are assigned in subscribe before this
        // call.
        owner?.let {
            author.subscribe(it, vm!!.authorModel)
            paragraph.subscribe(it, vm!!.paragraphModel)
            link.subscribe(it, vm!!.linksModel)
            poll.subscribe(it, vm!!.pollModel)
            button.subscribe(it, vm!!.buttonModel)
            imageList.subscribe(it, vm!!.imageListModel)
            social.subscribe(it, vm!!.socialModel)
        }
    }

    fun unsubscribeComposites() {
        author.unsubscribe()
        paragraph.unsubscribe()
        link.unsubscribe()
        poll.unsubscribe()
        button.unsubscribe()
        imageList.unsubscribe()
        social.unsubscribe()
    }

    /**
     * Removes the observer from the old view model before clearing vm, so a previously bound post
     * no longer changes this view's visibility.
     */
    override fun unsubscribe() {
        vm?.components?.removeObserver(visibilityObserver)
        unsubscribeComposites()
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: WallWidgetVM) {
        // Rebinding first detaches everything from any previous view model.
        unsubscribe()
        this.vm = vm
        this.owner = owner

        unsubscribeComposites()
        subscribeComposites()
        // Registered last, after the children are subscribed. LiveData removes this observer on
        // its own when the owner is destroyed.
        vm.components.observe(owner, visibilityObserver)
    }

}
