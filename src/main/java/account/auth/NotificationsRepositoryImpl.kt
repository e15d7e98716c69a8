/*
 * Listens on a realtime chat channel and turns its JSON messages into notification-count and
 * new-message events on RxJava subjects. subscribeToUpdates builds the channel name from the app's
 * PubNub prefix and the latest startup response, subscribes, and routes the shared message stream
 * into handlePubNubMessage, which ignores other channels. Deep links bypass the channel;
 * publishDeepLink emits straight to its own subject. The last UserNotifications is kept in memory,
 * and resetUnreadPostCountsForWall rewrites it and emits the new copy.
 */
package account.auth

import app.api.chat.ChatRealtimeApi
import app.repository.store.StartupRepository
import account.convert.AccountConverter
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNewMessageNotificationResponse
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotifications
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNotificationsResponse
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

class NotificationsRepositoryImpl(
    private val messagingService: ChatRealtimeApi,
    private val gson: Gson,
    private val appRepository: AppRepository,
    private val startupRepository: StartupRepository
) : NotificationsRepository {

    /**
     * Null until subscribeToUpdates finds a startup response; while null, handlePubNubMessage
     * drops every message because no channel equals it.
     */
    var channelName: String? = null
    private var userNotifications: UserNotifications? = null
    private val notificationCountType = "notification_counts"
    private val messageType = "message"

    fun setUserNotifications(value: UserNotifications?) {
        userNotifications = value
    }

    override fun getUserNotifications(): UserNotifications? = userNotifications

    override fun deepLinkStream(): PublishSubject<DeepLinkArguments> = deepLinkSubject


    override fun subscribeToUpdates() {

        // With no prefix the updates channel name is used as is.
        val channelPrefix = appRepository.appPubNub().getPubnubPrefix() ?: ""
        // If there is no startup response, or its updatesChannel is null, the method returns
        // before subscribing and leaves channelName and the old stream subscription unchanged.
        val channel = (if (startupRepository.getLatestStartupResponse() != null) startupRepository.getLatestStartupResponse()!!.updatesChannel else null)
            ?: return

        channelName = "$channelPrefix$channel"

        messagingService.subscribeToChannel(channelName!!)

        // Disposing the old subscription first keeps repeated calls from stacking subscribers that
        // would each handle every message; a new CompositeDisposable is needed because a disposed
        // one disposes anything added to it.
        bag.dispose()
        bag = CompositeDisposable()

        bag.add(messagingService.getMessageStream().subscribe { (channel, msg) -> handlePubNubMessage(channel, msg) })
    }

    override fun userNotificationsStream(): PublishSubject<UserNotifications> = notificationsSubject
    override fun newMessageStream(): PublishSubject<ConversationMessage> = newMessageSubject

    /**
     * Leaves the channel only; the stream subscription in bag and channelName stay, so a later
     * subscribeToUpdates replaces them.
     */
    override fun unsubscribeFromUpdates() {
        channelName?.let { messagingService.unsubscribeFromChannel(it) }
    }

    /**
     * PublishSubject replays nothing, so a subscriber sees only events emitted after it
     * subscribes; these subjects are never completed here.
     */
    private var notificationsSubject = PublishSubject.create<UserNotifications>()
    private var newMessageSubject = PublishSubject.create<ConversationMessage>()
    private var deepLinkSubject = PublishSubject.create<DeepLinkArguments>()
    private var bag = CompositeDisposable()


    fun handlePubNubMessage(channel: String, msg: String) {

        if (channel != channelName)
            return

        val json = gson.fromJson(msg, JsonObject::class.java)
        val type = json["type"].asString

        // The type field picks the payload: notification_counts is emitted as is, message is
        // converted to a ConversationMessage, and any other type is ignored.
        if (type == notificationCountType) {
            val response = gson.fromJson(json, UserNotificationsResponse::class.java)
            // Incoming counts are emitted but not stored, so getUserNotifications still returns
            // what setUserNotifications last saved.
            notificationsSubject.onNext(response.`object`)
        } else if (type == messageType) {
            val response = gson.fromJson(json, UserNewMessageNotificationResponse::class.java)
            val message = AccountConverter.toConversationMessage(response.`object`)
            newMessageSubject.onNext(message)
        }
    }

    override fun publishDeepLink(args: DeepLinkArguments) {
        deepLinkSubject.onNext(args)
    }

    /**
     * Lets a caller check whether a deep link would reach anyone, since a PublishSubject drops
     * events that arrive with no observers.
     */
    override fun hasDeepLinkObservers(): Boolean = deepLinkSubject.hasObservers()

    override fun resetUnreadPostCountsForWall(wallId: String?) {
        if (wallId == null)
            return

        getUserNotifications()?.let {
            // Copies into a new map so the stored counts are not modified; e.g. {a=2, b=3} with
            // wallId a becomes {a=0, b=3} and unreadPostsCount 3, while an unknown wallId is added
            // with 0.
            val map = mutableMapOf<String, Int>()
            map.putAll(it.unreadPostsCounts ?: mapOf())
            map[wallId] = 0
            val unreadPostsCount = map.entries.map { entry -> entry.value }.sum()

            // All other counts, including totalNotificationsCount, are copied unchanged rather
            // than recomputed.
            val updateNotifications = UserNotifications(unreadMessagesCount = it.unreadMessagesCount,
                friendRequestsCount = it.friendRequestsCount,
                unreadPostsCount = unreadPostsCount,
                unreadPostsCounts = map,
                newActivitiesCount = it.newActivitiesCount,
                totalNotificationsCount = it.totalNotificationsCount,
                calculatedAt = it.calculatedAt)
            setUserNotifications(updateNotifications)
            notificationsSubject.onNext(updateNotifications)
        }
    }

}
