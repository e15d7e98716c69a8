/*
 * Holds the badge counts for unread messages, pending friend requests, unread posts per wall and
 * new activities, plus the total and a calculation timestamp. An instance is either empty, with
 * zero counts and an empty UnreadPostCounts, or built from DeepLinkPushStats. Getters that reach
 * into unreadPostCounts tolerate it being null.
 */
package uk.co.valroro.disciple.core.deeplink.stats;

import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.disciple.core.deeplink.DeepLinkPushStats;
import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts;

public class NotificationCountData {

    public int mUnreadMessages = 0;
    public int mPendingFriendRequests = 0;
    public UnreadPostCounts unreadPostCounts = new UnreadPostCounts();
    public int newActivitiesCount = 0;
    /**
     * No initializer, so it is 0 until the DeepLinkPushStats constructor sets it.
     */
    public int totalNotificationsCount;
    public String calculatedAt = null;

    public NotificationCountData() {
    }

    public String getCalculatedAt() {
        return calculatedAt;
    }

    /**
     * The messaging bubble shows unread messages and pending friend requests together, e.g. 3
     * messages and 2 requests give 5.
     */
    public int getMessagingBubbleCount() {
        return mPendingFriendRequests + mUnreadMessages;
    }

    public int getNewActivitiesCount() {
        return newActivitiesCount;
    }

    public int getTotalNotificationsCount() {
        return totalNotificationsCount;
    }

    public int getUnreadMessages() {
        return mUnreadMessages;
    }

    public Map<String, Integer> getUnreadPostsData() {
        // When there are no post counts a new empty map is returned each time, so entries added to
        // it are not kept anywhere.
        return (unreadPostCounts != null) ? unreadPostCounts.getData() : new HashMap<>();
    }

    public int getmPendingFriendRequests() {
        return mPendingFriendRequests;
    }

    /**
     * Resets the stored count for the given wall ID, and does nothing when there are no post
     * counts.
     */
    public void resetUnreadPostCountsForWall(String id) {
        if (unreadPostCounts != null)
            unreadPostCounts.resetCount(id);
    }

    public void setUnreadMessages(int count) {
        mUnreadMessages = count;
    }

    public void setUnreadPostsData(UnreadPostCounts unreadPostCounts) {
        this.unreadPostCounts = unreadPostCounts;
    }

    public void setmPendingFriendRequests(int pendingFriendRequests) {
        mPendingFriendRequests = pendingFriendRequests;
    }

    @Override
    public String toString() {
        // Includes only the message, friend-request and post counts, not the activity or total
        // counts or the timestamp.
        return "NotificationCountData{" +
                "mUnreadMessages=" + mUnreadMessages +
                ", mPendingFriendRequests=" + mPendingFriendRequests +
                ", unreadPostCounts=" + unreadPostCounts +
                '}';
    }

    public NotificationCountData(DeepLinkPushStats pushStats) {
        // Null counts from the push data leave the field at its default of 0.
        if (pushStats.getUnreadMessages() != null)
            mUnreadMessages = pushStats.getUnreadMessages();
        if (pushStats.getPendingFriendRequests() != null)
            mPendingFriendRequests = pushStats.getPendingFriendRequests();
        // Not null-checked; the null-tolerant getters above cover a null value here.
        unreadPostCounts = pushStats.getUnreadPostCounts();

        newActivitiesCount = pushStats.getNewActivitiesCount();
        totalNotificationsCount = pushStats.getTotalNotificationsCount();
        calculatedAt = pushStats.getCalculatedAt();
    }
}
