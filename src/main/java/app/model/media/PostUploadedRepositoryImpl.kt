/*
 * Keeps posts the app has saved in memory and puts them at the front of each page the feed
 * receives, so a saved post shows above server results. Any post that comes back from the server
 * removes the stored copy with the same id, and the server copy is kept. It also subscribes to a
 * realtime channel for a single post id. The first message that arrives on that channel is pushed
 * to onPostUpdatedSubject, and the subscription is then dropped.
 */
package app.model.media

import android.util.Log
import app.api.chat.ChatRealtimeApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class PostUploadedRepositoryImpl(
        val messagingService: ChatRealtimeApi,
        val appRepository: AppRepository) : PostUploadedRepository {

    /**
     * Set only after the subscription is made. It is not reset by unregisterFromUploads, so a
     * later message from the old channel still matches.
     */
    var channelName : String? = null

    val onPostUpdatedSubject: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * unregisterFromUploads clears this and replaces it with a new instance.
     */
    private var bag = CompositeDisposable()

    /**
     * Kept in insertion order. savePost allows only one entry per id.
     */
    private val storage = ArrayList<Post>()

    override fun onPostUploaded(): Observable<String> {
        return onPostUpdatedSubject
    }

    companion object {
    }

    /**
     * Compares ids by list lookup, so the cost grows with the storage size times the page size.
     */
    private fun removePostsIfStored(posts: List<Post>) {
        val storedToDelete = ArrayList<Post>()
        val postIdsToCheck = posts.map { it.id }
        for (post in storage) {
            if (postIdsToCheck.contains(post.id)) {
                storedToDelete.add(post)
            }
        }
        storage.removeAll(storedToDelete)
    }

    override fun savePost(post: Post) {
        if (!storage.any { it.id == post.id}) {
            storage.add(post)
        }
    }

    override fun getPost(postId: String): Post? = storage.firstOrNull { it.id == postId }

    /**
     * With storage [A, B] and posts [B, C], storage becomes [A] and the result is [A, B, C]. B is
     * the copy from the server.
     */
    override fun updatePostsResponseForOneFeed(posts: List<Post>): List<Post> {
        removePostsIfStored(posts)
        val merged = ArrayList(posts)
        merged.addAll(0, storage)
        return merged
    }

    override fun updatePostsResponseForAuthor(authorId: String, posts: List<Post>): List<Post> {
        // Clears matches from all of storage, not only from this author's posts.
        removePostsIfStored(posts)
        val filtered = storage.filter { it.author.id == authorId }
        val merged = ArrayList(posts)
        merged.addAll(0, filtered)
        return merged
    }

    override fun updatePostsResponseForGroup(groupId: String, posts: List<Post>): List<Post> {
        removePostsIfStored(posts)
        val filtered = storage.filter { it.wall == groupId }
        val merged = ArrayList(posts)
        merged.addAll(0, filtered)
        return merged
    }

    fun onPubnubMessage(channel: String, message: String) {
        if (channel == channelName) {
            Log.e("XXX", "post upload message arrived $message")
            onPostUpdatedSubject.onNext(message)
            // Stops after the first match, so each registration delivers at most one message.
            unregisterFromUploads()
        }
    }

    override fun registerForPostUploaded(postId: String) {
        val channel = appRepository.appPubNub().getPubnubPrefix() + "posts." + postId
        messagingService.subscribeToChannel(channel)
        // Every call adds another subscription to the message stream. Earlier subscriptions stay
        // active until unregisterFromUploads runs.
        bag.add(
                messagingService.getMessageStream()
                        .subscribe {
                            onPubnubMessage(it.first, it.second)
                        }
        )
        channelName = channel
    }

    fun unregisterFromUploads() {
        channelName?.let {
            messagingService.unsubscribeFromChannel(it)
        }
        bag.clear()
        bag = CompositeDisposable()
    }
}
