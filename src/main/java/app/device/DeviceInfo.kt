/*
 * Implements LocalDataStorage by forwarding every read and write to PreferencesStore with the held
 * Context. The class keeps no state of its own, so all values live in that store and are shared
 * through it.
 */
package app.device

import android.content.Context
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import app.messaging.pubnub.PreferencesStore

class DeviceInfo(private val context: Context) : LocalDataStorage {
    override fun getLocationAccuracy(): Float =
        PreferencesStore.getLocationAccuracy(context)

    override fun clearAll() {
        PreferencesStore.clearPreferences(context)
    }

    override fun getLatestPostGroupKey(): String? =
        PreferencesStore.getLatestPostGroupKey(context)
    override fun getLastDeprecationWarningTime(): Long =
        PreferencesStore.getLastDeprecationWarningTime(context)

    /**
     * Reads the intro mute flag, the same flag that setMuted writes.
     */
    override fun isMuted(): Boolean {
        return PreferencesStore.isIntroMuted(context)
    }

    override fun setLatestPostGroupKey(key: String) {
        PreferencesStore.setLatestPostGroupKey(context, key)
    }

    override fun updateDeprecationWarningTime() {
        PreferencesStore.updateDeprecationWarningTime(context)
    }

    override fun setMuted(muted: Boolean) {
        PreferencesStore.setIntroMuted(context, muted)
    }

    override fun saveLocation(latitude: Double, longitude: Double, accuracy: Float) {
        PreferencesStore.saveLocation(context, latitude, longitude, accuracy)
    }

    /**
     * Returns the stored location update time rather than a separate refresh value.
     */
    override fun getLastRefreshTime(): Long {
        return PreferencesStore.getLocationUpdateTime(context)
    }

}
