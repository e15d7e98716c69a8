package uk.co.valroro.disciple.core.service.account.dto

import org.joda.time.DateTime

class AccountDto(
    val id: Long,
    val email: String? = null,
    val displayName: String? = null,
    val avatar: AccountAvatarDto? = null,
    val relationship: String? = null,
    val bornAt: DateTime? = null,
    val sex: String? = null,
    val acceptsFriendRequests: Boolean = false,
    val facebookUid: String? = null,
    val canPush: Boolean = false,
    val accessibleWalls: ArrayList<String>? = null,
    val role: String? = null,
    val verified: Boolean = false,
    val emailConfirmationRequired: Boolean = false,
    val emailConfirmed: Boolean = false,
    val followable: Boolean = false,
    val followed: Boolean = false,
    val friendsCount: Int = 0,
    val postsCount: Int = 0,
    val followersCount: Int = 0,
    val followedUsersCount: Int = 0,
    val customUserValues: List<CustomValueDto> = emptyList(),
    val trialTaken: Boolean = false,
    val agreedLegal: AgreedLegalDto? = null,
    val onboardingCompleted: Boolean = false,
    val subscriptionStatus: String = "none"
)
