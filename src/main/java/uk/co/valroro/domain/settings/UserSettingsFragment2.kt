package uk.co.valroro.domain.settings

import android.os.Bundle
import uk.co.valroro.application.DiscipleApplication
import androidx.preference.PreferenceFragmentCompat
import app.analytics2.DiscipleLogger
import app.api.chat.ChatRealtimeApi
import app.application.AppDataClearer
import app.application.PushRegistrar
import app.email.dialog.event.ChangeEmailDialog
import app.navigation.AppNavigator
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.domain.settings.name.ChangeNameDialogFragment2
import uk.co.valroro.ilovemeuni.R

/**
 * The user's settings list: change name and e-mail (their dialogs), notification preferences, the terms and
 * privacy documents, and "log out", which clears the app's data through [appDataClearer].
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
        onClick(KEY_NAME) { ChangeNameDialogFragment2.newInstance(accountService.account?.displayName).show(childFragmentManager, KEY_NAME) }
        onClick(KEY_EMAIL) { ChangeEmailDialog.newInstance(accountService.account?.email).show(childFragmentManager, KEY_EMAIL) }
        onClick(KEY_NOTIFICATIONS) { AppNavigator(requireActivity()).openNotificationSettings() }
        onClick(KEY_TERMS) { openLegal(TermsPolicyActivity.LegalType.tc) }
        onClick(KEY_PRIVACY) { openLegal(TermsPolicyActivity.LegalType.pp) }
        findPreference<androidx.preference.Preference>(KEY_LOGOUT)?.setOnPreferenceClickListener {
            appDataClearer.clearAppDataAndLogout(requireActivity())
            true
        }
    }

    private fun onClick(key: String, action: () -> Unit) {
        findPreference<androidx.preference.Preference>(key)?.setOnPreferenceClickListener { action(); true }
    }

    private fun openLegal(type: TermsPolicyActivity.LegalType) {
        AppNavigator(requireActivity()).openTermsPolicy(type, appRepository.appRegistration().legal(), false, false)
    }

    companion object {
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_NOTIFICATIONS = "notifications"
        const val KEY_TERMS = "terms"
        const val KEY_PRIVACY = "privacy"
        const val KEY_LOGOUT = "logout"
    }
}
