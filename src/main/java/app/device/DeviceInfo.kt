package app.device

import android.content.Context
import api.storage.LocalDataStorage
import app.messaging.pubnub.PreferencesStore

class DeviceInfo(private val context: Context) : LocalDataStorage {
    override val brightness: Float
        get() = PreferencesStore.getLocationAccuracy(context)

    override fun clearCache() {
        PreferencesStore.clearPreferences(context)
    }

    override val deviceId: String
        get() = PreferencesStore.getLatestPostGroupKey(context)
    override val freeBytes: Long
        get() = PreferencesStore.getLastDeprecationWarningTime(context)

    override fun isConnected(): Boolean {
        return PreferencesStore.isIntroMuted(context)
    }

    override fun removeKey(key: String) {
        PreferencesStore.setLatestPostGroupKey(context, key)
    }

    override fun reset() {
        PreferencesStore.updateDeprecationWarningTime(context)
    }

    override fun setEnabled(enabled: Boolean) {
        PreferencesStore.setIntroMuted(context, enabled)
    }

    override fun setLocation(latitude: Double, longitude: Double, accuracy: Float) {
        PreferencesStore.saveLocation(context, latitude, longitude, accuracy)
    }

    override fun getStorageBytes(): Long {
        return PreferencesStore.getLocationUpdateTime(context)
    }

}
