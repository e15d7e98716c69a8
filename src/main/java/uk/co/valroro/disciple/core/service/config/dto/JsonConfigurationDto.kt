package uk.co.valroro.disciple.core.service.config.dto

/**
 * The app's bundled configuration (res/raw/configuration).
 */
class JsonConfigurationDto(
    var registrationEnabled: Boolean = true,
    var freeApplication: Boolean = false,
    val forcePremium: Boolean = false,
    val enterpriseDistribution: Boolean = false,
    val applicationId: String? = null,
    val appsflyerEventsEnabled: Boolean = false,
    val friendsAndMessagingEnabled: Boolean = false,
    val hidePayviewOnOnboarding: Boolean = false,
    val hideSubscriptionSettings: Boolean = false,
    val onboardingVideoUrl: String? = null,
    val onboardingWebviews: List<OnboardingWebviewDto>? = emptyList()
)
