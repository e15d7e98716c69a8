/*
 * Declares a push-style notification feed: callers start and stop updates and observe
 * PublishSubject streams for counts, new messages and deep links. It also exposes the last stored
 * counts, possibly null, and zeroes one wall's unread posts.
 */
package account.auth

import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotifications
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

interface NotificationsRepository {

    fun subscribeToUpdates()
    fun unsubscribeFromUpdates()
    fun userNotificationsStream(): PublishSubject<UserNotifications>
    fun newMessageStream(): PublishSubject<ConversationMessage>
    fun deepLinkStream(): PublishSubject<DeepLinkArguments>
    fun publishDeepLink(args: DeepLinkArguments)
    fun hasDeepLinkObservers(): Boolean
    fun getUserNotifications(): UserNotifications?
    fun resetUnreadPostCountsForWall(wallId: String?)

}
