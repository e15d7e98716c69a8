/*
 * Converts startup service DTOs into repository models in one top-down pass. toStartupResponse
 * maps the whole response and calls the other functions for the user, owned products,
 * subscriptions and on-hold purchases, which in turn call the helpers for nested pieces. Every
 * function keeps no state and builds new objects. A null user, subscription details or agreed
 * legal DTO becomes a null model, and some absent account values are replaced by defaults.
 */
package app.repository.store

import app.image.mapper.ImageMapper

import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.AgreedLegal
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UrlType
import uk.co.valroro.disciple.core.repository.account.model.value.RoleType
import uk.co.valroro.disciple.core.repository.account.model.value.SubscriptionStatus
import uk.co.valroro.disciple.core.repository.startup.model.OnHoldSubscriptions
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedProduct
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedSubscription
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.service.startup.dto.OnHoldSubscriptionsDto
import uk.co.valroro.disciple.core.service.startup.dto.StartupOwnedProductDto
import uk.co.valroro.disciple.core.service.startup.dto.StartupOwnedSubscriptionDto
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto
import uk.co.valroro.disciple.core.service.startup.dto.SubscriptionDetailsDto
import uk.co.valroro.disciple.core.service.startup.dto.UserAccountDto
import uk.co.valroro.disciple.core.service.startup.dto.UserAgreedLegalDto
import uk.co.valroro.disciple.core.service.startup.dto.UserCustomValueDto

object StartupMapper {

    /**
     * Counters and updatesChannel are copied straight across, and the three lists are mapped
     * element by element, so an empty list gives an empty list. A null user gives a null user.
     */
    fun toStartupResponse(entry: StartupResponseDto): StartupResponse =
            StartupResponse(
                    user = toAccount(entry.user),
                    unreadMessagesCount = entry.unreadMessagesCount,
                    friendRequestsCount = entry.friendRequestsCount,
                    unreadPostCounts = entry.unreadPostCounts,
                    ownedProducts = entry.ownedProducts.map { toOwnedProduct(it) },
                    ownedSubscriptions = entry.ownedSubscriptions.map { toOwnedSubscription(it) },
                    onHoldAndroidSubscriptionPurchases = entry.onHoldAndroidSubscriptionPurchases.map { toOnHoldSubscriptions(it) },
                    unreadActivitiesTotalCount = entry.unreadActivitiesTotalCount,
                    updatesChannel = entry.updatesChannel
            )

    /**
     * autoRenewing and paymentState are kept even when the subscription details are missing; the
     * model then carries a null subscription, which StartupRepositoryImpl.onHoldSubscription
     * reports as null.
     */
    fun toOnHoldSubscriptions(dto: OnHoldSubscriptionsDto): OnHoldSubscriptions =
            OnHoldSubscriptions(
                    dto.autoRenewing,
                    dto.paymentState,
                    toSubscriptionDetails(dto.subscription)
            )

    /**
     * A null DTO gives null, so optional nesting survives the mapping; otherwise the package name
     * and subscription id are copied in that order.
     */
    fun toSubscriptionDetails(dto: SubscriptionDetailsDto?): SubscriptionDetails? =
            if (dto == null) null else SubscriptionDetails(
                    dto.packageName,
                    dto.subscriptionId
            )

    /**
     * Renames the snake_case DTO fields to the model's camel-case names without changing any
     * value.
     */
    fun toOwnedProduct(entry: StartupOwnedProductDto): StartupOwnedProduct =
            StartupOwnedProduct(
                    productName = entry.product_name,
                    quantity = entry.quantity,
                    availableQuantity = entry.available_quantity
            )

    /**
     * Does the same renaming as toOwnedProduct; start and expiry values pass through unchanged.
     */
    fun toOwnedSubscription(entry: StartupOwnedSubscriptionDto): StartupOwnedSubscription =
            StartupOwnedSubscription(
                    subscriptionName = entry.subscription_name,
                    startedAt = entry.started_at,
                    expiresAt = entry.expires_at
            )

    /**
     * For a non-null DTO, a missing email becomes an empty string, and a missing relationship is
     * looked up as no_relation. Missing accessibleWalls become an empty list, and the avatar goes
     * through ImageMapper only when present. The id is converted with toString, so 42 becomes
     * "42". The role is resolved with RoleType.getByName, while the subscription status goes
     * through SubscriptionStatus.valueOf. Custom values are copied into a new ArrayList.
     */
    fun toAccount(dto: UserAccountDto?): Account? =
            if (dto != null) Account(
                    id = dto.id.toString(),
                    email = dto.email ?: "",
                    displayName = dto.displayName,
                    avatar = dto.avatar?.let { ImageMapper.toImage(it) },
                    relationship = Relationship.getByName(dto.relationship ?: "no_relation"),
                    bornAt = dto.bornAt,
                    sex = dto.sex,
                    acceptsFriendRequests = dto.acceptsFriendRequests,
                    facebookUid = dto.facebookUid,
                    canPush = dto.canPush,
                    accessibleWalls = dto.accessibleWalls ?: arrayListOf(),
                    roleType = RoleType.getByName(dto.role),
                    verified = dto.verified,
                    emailConfirmationRequired = dto.emailConfirmationRequired,
                    emailConfirmed = dto.emailConfirmed,
                    followed = dto.followed,
                    followable = dto.followable,
                    friendsCount = dto.friendsCount,
                    followersCount = dto.followersCount,
                    customUserValues = ArrayList(dto.customUserValues.map { toCustomValue(it) }),
                    trialTaken = dto.trialTaken,
                    agreedLegal = toAgreedLegal(dto.agreedLegal),
                    onboardingCompleted = dto.onboardingCompleted,
                    subscriptionStatus = SubscriptionStatus.valueOf(dto.subscriptionStatus),
                    followedUsersCount = dto.followedUsersCount,
                    postsCount = dto.postsCount
            )
            else null

    /**
     * A missing urlType is passed to getByName as an empty name; fieldId and value are copied
     * unchanged.
     */
    fun toCustomValue(entry: UserCustomValueDto): CustomValue =
            CustomValue(
                    fieldId = entry.fieldId,
                    value = entry.value,
                    urlType = UrlType.getByName(entry.urlType ?: "")
            )

    /**
     * A null DTO gives null; otherwise the privacy policy version is kept first and the terms and
     * conditions version second.
     */
    fun toAgreedLegal(dto: UserAgreedLegalDto?): AgreedLegal? =
            if (dto == null) null else AgreedLegal(
                    dto.privacyPolicyVersion,
                    dto.termsConditionsVersion
            )
}
