package uk.co.valroro.disciple.core.service.datastore

interface LocalDataStorage {
    fun getLocationAccuracy(): Float
    fun clearAll()
    fun getLatestPostGroupKey(): String?
    fun getLastDeprecationWarningTime(): Long
    fun isMuted(): Boolean
    fun setLatestPostGroupKey(key: String)
    fun updateDeprecationWarningTime()
    fun setMuted(muted: Boolean)
    fun saveLocation(latitude: Double, longitude: Double, accuracy: Float)
    fun getLastRefreshTime(): Long
}
