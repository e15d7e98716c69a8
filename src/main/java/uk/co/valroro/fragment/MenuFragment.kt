package uk.co.valroro.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import org.jetbrains.anko.onClick

import kotlinx.android.synthetic.main.fragment_menu.*

import app.menu.MenuAdapter
import uk.co.valroro.application.DiscipleApplication
import app.analytics.InviteTracker
import account.auth.NotificationsRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotifications
import uk.co.valroro.disciple.core.service.config.dto.SectionDto
import uk.co.valroro.extensions.setGone
import app.mentions3.dpToPx
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.theme2.ViewStyleAttributes.Companion.themeOf
import app.theme2.ViewStyleAttributes.Companion.withAlpha
import app.picker.ActionBarSettings

class MenuFragment : BaseFragment2() {

    @Inject lateinit var accountNotificationRepository: NotificationsRepository

    @Inject lateinit var inviteTracker: InviteTracker

    var compositeDisposable = CompositeDisposable()
    var adapter: MenuAdapter? = null

    override fun getActionBarSettings() = ActionBarSettings.NoAppBar

    private fun setBackground() {
        if (resources.getDrawable(R.drawable.ref_menu_activity_background, null) is ColorDrawable) {
            val drawable = themeOf(this).getDrawable("post_background")
            nav_drawer_background.setImageDrawable(drawable)
        } else {
            loadDownsampledImage(
                nav_drawer_background,
                R.drawable.ref_menu_activity_background
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        DiscipleApplication.appComponent.inject(this)

        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onResume() {
        super.onResume()
        compositeDisposable.add(
            accountNotificationRepository.userNotificationsStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { notifications ->
                        parseNotification(notifications)
                    }, { this.onError(it) }
                )
        )
        accountNotificationRepository.getUserNotifications()?.let { parseNotification(it) }
        if (appConfig().appFeatures().invitationMoreButtonVisible()) inviteTracker.onInviteButtonDisplayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navDrawerClickListener = object : MenuAdapter.NavDrawerClickListener {
            override fun onSectionClick(element: SectionDto, position: Int) {
                accountNotificationRepository.resetUnreadPostCountsForWall(element.wallId)
                AppNavigator(activity!!).openSection(element)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val sections =
            requireArguments().getParcelableArray("sections_key")!!.map { it as SectionDto }
        var filteredSections = sections.toList()
        if (!appConfig().isMessagingEnabled()) {
            filteredSections = filteredSections.filter { it.type != SectionDto.SectionType.friends }
        }

        adapter = MenuAdapter(
            requireContext(), android.R.layout.simple_list_item_1, filteredSections.toMutableList(),
            navDrawerClickListener
        )

        nav_listview.apply {
            divider = InsetDrawable(
                ColorDrawable(withAlpha(themeOf(this@MenuFragment).getColor("post_detail"), .15f)),
                nav_listview.dpToPx(16).toInt(),
                0,
                nav_listview.dpToPx(16).toInt(),
                0
            )
            dividerHeight = nav_listview.dpToPx(1).toInt()

            adapter = this@MenuFragment.adapter
        }

        setBackground()

        invite_button.onClick {
            activity?.let {
                inviteTracker.onInviteButtonClicked()
                AppNavigator(it).openInviteFriends()
            }
        }
        invite_button.setGone(!appConfig().appFeatures().invitationMoreButtonVisible())
    }

    override fun onError(throwable: Throwable) {
        Toast.makeText(context, throwable.localizedMessage, Toast.LENGTH_LONG).show()
    }

    private fun loadDownsampledImage(backGround: ImageView, imageResId: Int) {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inSampleSize = backGround.resources.getInteger(R.integer.backgrounds_sample_size)

        backGround.setImageBitmap(
            BitmapFactory.decodeResource(
                backGround.resources,
                imageResId,
                options
            )
        )
    }

    private fun parseNotification(notifications: UserNotifications?) {
        notifications?.let {
            adapter?.setExtraAlertByType(
                SectionDto.SectionType.friends,
                it.messagingBubbleCount
            )

            it.unreadPostsCounts.orEmpty().forEach {
                adapter?.setExtraAlertByKey(it.key, it.value.toInt())
            }
        }
    }

    override fun isHideToolbarOnScrollEnabled() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(sections: List<SectionDto>): Bundle {
            val arguments = Bundle()
            arguments.putParcelableArray("sections_key", sections.toTypedArray())
            return arguments
        }
    }
}
