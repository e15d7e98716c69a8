package app.widget.social

import androidx.lifecycle.MutableLiveData

/**
 * State management for the social header.
 *
 * Holds the following and notification state of the user and forwards button clicks to the [SocialActions] listener.
 */
class SocialWidgetVM(var listener: SocialActions? = null) {
    private val socialState: MutableLiveData<SocialState> = MutableLiveData<SocialState>()

    fun getState(): MutableLiveData<SocialState> {
        return socialState
    }

    private fun getCurrentState() : SocialState {
        return socialState.value ?: SocialState()
    }

    init {
        socialState.value = getCurrentState()
    }

    fun setNotifications(enabled: Boolean) {
        socialState.value = getCurrentState().toBuilder().setNotifications(enabled).build()
    }

    fun isFollowing(): Boolean {
        return getCurrentState().getIsFollowing()
    }

    fun onPrimaryClicked() {
        listener?.onPrimaryAction()
    }

    fun onShareClicked() {
        listener?.onShareAction()
    }

    fun onToggleNotifications() {
        listener?.setNotificationsEnabled(!(socialState.value?.notificationsEnabled ?: false))
    }

    fun onBlockClicked() {
        listener?.onBlockAction()
    }
}
