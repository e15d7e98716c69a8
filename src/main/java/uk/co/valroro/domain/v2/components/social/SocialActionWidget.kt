package uk.co.valroro.domain.v2.components.social

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.kernel.Widget
import app.widget.social.SocialState
import app.widget.social.SocialWidgetVM
import uk.co.valroro.ilovemeuni.R

/** The social bar of a post: the primary action, share, notifications on/off and block, handed to the view model. */
class SocialActionWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Widget<SocialWidgetVM> {

    private val primary = Button(context)
    private val share = Button(context)
    private val notifications = Button(context)
    private val block = Button(context)

    override var vm: SocialWidgetVM? = null

    private val observer = Observer<SocialState> { state ->
        notifications.isSelected = state?.notificationsEnabled ?: false
    }

    init {
        orientation = HORIZONTAL
        primary.setText(R.string.social_action_primary)
        share.setText(R.string.social_action_share)
        notifications.setText(R.string.social_action_notifications)
        block.setText(R.string.social_action_block)
        primary.setOnClickListener { vm?.onPrimaryClicked() }
        share.setOnClickListener { vm?.onShareClicked() }
        notifications.setOnClickListener { vm?.onToggleNotifications() }
        block.setOnClickListener { vm?.onBlockClicked() }
        addView(primary)
        addView(share)
        addView(notifications)
        addView(block)
    }

    override fun unsubscribe() {
        vm?.getState()?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: SocialWidgetVM) {
        unsubscribe()
        this.vm = vm
        vm.getState().observe(owner, observer)
    }
}
