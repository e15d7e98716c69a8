package uk.co.valroro.domain.settings

import android.os.Bundle
import uk.co.valroro.application.DiscipleApplication
import androidx.preference.PreferenceFragmentCompat
import app.analytics2.DiscipleLogger
import app.api.chat.ChatRealtimeApi
import app.application.AppDataClearer
import app.application.PushRegistrar
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.ilovemeuni.R

/**
 * The user's settings list (account, notifications, subscriptions, log out); "log out" clears the app's data
 * through [appDataClearer].
 */
class UserSettingsFragment2 : PreferenceFragmentCompat() {
    @Inject lateinit var appRepository: AppRepository
    @Inject lateinit var pushRegistrar: PushRegistrar
    @Inject lateinit var appDataClearer: AppDataClearer
    @Inject lateinit var billingClient: SubscriptionRepository
    @Inject lateinit var chatRealtimeApi: ChatRealtimeApi
    @Inject lateinit var accountService: AccountRepository
    @Inject lateinit var localDataStorage: LocalDataStorage
    @Inject lateinit var appLogger: DiscipleLogger

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.user_settings, rootKey)
        findPreference<androidx.preference.Preference>(KEY_LOGOUT)?.setOnPreferenceClickListener {
            appDataClearer.clearAppDataAndLogout(requireActivity())
            true
        }
    }

    companion object {
        const val KEY_LOGOUT = "logout"
    }
}
