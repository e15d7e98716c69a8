package uk.co.valroro.disciple.core.kernel.model.entity

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.account.model.value.RoleType
import uk.co.valroro.disciple.core.repository.account.model.value.SubscriptionStatus

/**
 * The signed-in user's own account. It is kept (as JSON) between runs of the app.
 */
data class Account(
        val id: String,
        var email: String,
        val displayName: String?,
        val avatar: ImageFromApi?,
        val relationship: Relationship,
        val bornAt: DateTime?,
        val sex: String?,
        val acceptsFriendRequests: Boolean,
        val facebookUid: String?,
        val canPush: Boolean,
        val accessibleWalls: List<String>,
        val roleType: RoleType,
        val verified: Boolean,
        val emailConfirmationRequired: Boolean,
        val emailConfirmed: Boolean,
        val followable: Boolean,
        val followed: Boolean,
        val friendsCount: Int,
        val postsCount: Int,
        val customUserValues: ArrayList<CustomValue>,
        val trialTaken: Boolean,
        val agreedLegal: AgreedLegal?,
        val onboardingCompleted: Boolean,
        val subscriptionStatus: SubscriptionStatus,
        val followersCount: Int,
        val followedUsersCount: Int
) {

    /** The groups the user can post to, filled in after the account is loaded. */
    private var availableGroups: ArrayList<Group> = ArrayList()

    val groups: List<Group>
        get() = availableGroups

    val isArtist: Boolean
        get() = roleType == RoleType.ARTIST

    fun setAvailableGroups(groups: ArrayList<Group>) {
        availableGroups = groups
    }

    /** Registration is complete once the user finished the onboarding (user name, avatar, fields). */
    fun isRegistered(): Boolean = onboardingCompleted

    fun isSubscribed(): Boolean = subscriptionStatus == SubscriptionStatus.active

    /** When the community asks for confirmed e-mails, true only if the user confirmed theirs. */
    fun isEmailConfirmed(confirmationEnabled: Boolean): Boolean =
            !confirmationEnabled || !emailConfirmationRequired || emailConfirmed

    /** Full access (e.g. to the live chat): an account whose e-mail is confirmed when that is asked for (whether the
     *  user's subscriptions are in order is the subscription repository's to say). */
    fun hasFullAccess(confirmationEnabled: Boolean): Boolean = isEmailConfirmed(confirmationEnabled)
}
