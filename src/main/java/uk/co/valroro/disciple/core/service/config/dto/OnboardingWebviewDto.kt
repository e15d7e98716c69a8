package uk.co.valroro.disciple.core.service.config.dto

class OnboardingWebviewDto(
    val webviewUrl: String? = null,
    val titleText: String? = null,
    val buttonText: String? = null,
    val bgColour: String? = null
)
