package uk.co.valroro.domain.settings

import android.os.Bundle
import uk.co.valroro.application.DiscipleApplication
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.analytics.AnalyticsReporter
import app.repository.settings.SettingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

/**
 * The push-notification settings: the master switch is sent to the server through [settingsRepository].
 */
class NotificationSettingsFragment : PreferenceFragmentCompat() {
    @Inject lateinit var settingsRepository: SettingsRepository
    @Inject lateinit var accountService: AccountRepository
    @Inject lateinit var postTracker: AnalyticsReporter

    private val bag = CompositeDisposable()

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
    }

    override fun onDestroy() {
        bag.clear()
        super.onDestroy()
    }

    companion object {
        const val KEY_NOTIFICATIONS = "notifications_enabled"

        fun newInstance(): NotificationSettingsFragment = NotificationSettingsFragment()
    }
}
