package uk.co.valroro.domain.settings

import android.os.Bundle
import uk.co.valroro.application.DiscipleApplication
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.analytics.AnalyticsReporter
import app.inject.settings.NotificationSettingsViewModel
import app.repository.settings.SettingsRepository
import app.ui.util.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.reflect.KMutableProperty1
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksDto
import uk.co.valroro.ilovemeuni.R

/**
 * The push-notification settings: the master switch is sent to the server through [settingsRepository]; one switch
 * a kind of push (posts, likes, friend requests...) shows the server's notification blocks, and turning one off
 * blocks that kind.
 */
class NotificationSettingsFragment : PreferenceFragmentCompat() {
    @Inject lateinit var settingsRepository: SettingsRepository
    @Inject lateinit var accountService: AccountRepository
    @Inject lateinit var postTracker: AnalyticsReporter

    private val bag = CompositeDisposable()

    private val viewModel by lazy {
        val factory = ViewModelFactory { NotificationSettingsViewModel(settingsRepository) }
        ViewModelProviders.of(this, factory).get(NotificationSettingsViewModel::class.java)
    }

    /** The blocks as the server last gave them, changed by the switches. */
    private var blocks = NotificationBlocksDto()

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.notification_settings, rootKey)
        findPreference<SwitchPreferenceCompat>(KEY_NOTIFICATIONS)?.setOnPreferenceChangeListener { _, value ->
            bag.add(settingsRepository.setNotificationFlag(value as Boolean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe())
            true
        }
        BLOCKS.forEach { (key, blocked) ->
            findPreference<SwitchPreferenceCompat>(key)?.setOnPreferenceChangeListener { _, value ->
                blocked.set(blocks, !(value as Boolean))
                viewModel.updatePreferences(blocks)
                true
            }
        }
        viewModel.notificationResponse.observe(this, Observer { response ->
            blocks = response.notificationBlocks
            BLOCKS.forEach { (key, blocked) -> findPreference<SwitchPreferenceCompat>(key)?.isChecked = !blocked.get(blocks) }
        })
        viewModel.retrieveNotifications()
    }

    override fun onDestroy() {
        viewModel.detach()
        bag.clear()
        super.onDestroy()
    }

    companion object {
        const val KEY_NOTIFICATIONS = "notifications_enabled"

        /** The switch of each kind of push, by preference key, and the block it shows (on = not blocked). */
        private val BLOCKS: Map<String, KMutableProperty1<NotificationBlocksDto, Boolean>> = mapOf(
            "posts" to NotificationBlocksDto::posts,
            "comments" to NotificationBlocksDto::comments,
            "likes" to NotificationBlocksDto::likes,
            "mentions" to NotificationBlocksDto::mentions,
            "friend_requests" to NotificationBlocksDto::friendRequests,
            "messages" to NotificationBlocksDto::messages,
            "livestreams" to NotificationBlocksDto::livestreams,
            "events" to NotificationBlocksDto::events
        )

        fun newInstance(): NotificationSettingsFragment = NotificationSettingsFragment()
    }
}
