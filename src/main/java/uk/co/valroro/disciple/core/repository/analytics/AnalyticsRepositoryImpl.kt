package uk.co.valroro.disciple.core.repository.analytics

import api.analytics.AnalyticsApi
import app.log.DebugLog
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

class AnalyticsRepositoryImpl(
    private val analyticsApi: AnalyticsApi,
    private val appRepository: AppRepository,
    private val accountRepository: AccountRepository
) : AnalyticsRepository {

    // Events are sent for the signed-in user only
    override fun sendEvent(eventId: String, event: EventDto, appVersion: String, osVersion: String) {
        val userId = accountRepository.account?.id ?: return
        val data = SendAnalyticsDataDto(appVersion, osVersion,
            listOf(EventDto(eventId, event.metadata, event.timestamp, event.type)))
        analyticsApi.sendAnalyticsData(userId.toString(), data)
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> result.either({ DebugLog.logPair(TAG, it.errorMessage) }, {}) },
                { DebugLog.logPair(TAG, it.localizedMessage) })
    }

    override fun sendAnalyticsEvent(type: EventType, resourceId: String, properties: Map<String, Any>) {
        val stringProperties = java.util.HashMap<String, String>()
        properties.forEach { (key, value) -> stringProperties[key] = value.toString() }
        analyticsApi.trackEvent(type.resourceType.value, type.value, resourceId,
            stringProperties as java.util.Map<String, String>)
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> result.either({ DebugLog.logPair(TAG, it.errorMessage) }, {}) },
                { DebugLog.logPair(TAG, it.localizedMessage) })
    }

    companion object {
        const val TAG = "AnalyticsRepository"
    }
}
