/*
 * Drives a suggestion panel for an editable text field: it watches debounced text changes, lets a
 * transformer pull out the current hashtag or @-mention query, and shows a search fragment inside
 * a fixed container view. Picking a suggestion replaces the query in the text, records a chosen
 * friend's id in the caller's list, and hides the panel. The container slide animations and the
 * fragment transactions are chained so the fragment is removed only after the slide-out ends.
 * Watchers subscribe into one shared subscription set that unwatch clears, and two flags shared by
 * both watchers skip the text change caused by an insertion.
 */
package app.mentions3

import android.animation.Animator
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.connectivity.NetworkAvailability
import app.notification.SnackbarPresenter
import app.view.exo.EditTextSelectable
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem
import uk.co.valroro.ilovemeuni.R

class AtMentionWatcher(
    val context: Context,
    val rootView: View,
    val fragmentManager: FragmentManager,
    val editText: EditTextSelectable) {

    /**
     * Snackbar shown on the text field when a query arrives while no network is connected.
     */
    val selection = SnackbarPresenter(editText)
    /**
     * Looked up once at construction; the non-null assertion throws if the layout lacks this view.
     */
    val container: View = rootView.findViewById(R.id.atmention_chooser)!!
    val viewId = R.id.atmention_chooser

    /**
     * Replaced in unwatch because an unsubscribed composite immediately unsubscribes anything
     * added to it later.
     */
    var subscriptions = CompositeSubscription()

    // Set after a suggestion is inserted, so the text change it causes is not searched again.
    private var mentionsActive: Boolean = false
    private var hashtagsActive: Boolean = false

    enum class MentionType {
        HASHTAGS,
        MENTIONS
    }

    init {
        // Any cursor or selection move closes the panel and drops its fragment, the same as
        // onSelectionChanged.
        editText.setOnSelectionChanged {
            hideContainer {
                removeFragment(fragmentManager, viewId)
            }
        }
    }

    /**
     * Acts only when the container is GONE, so calls while it is visible do not restart the slide;
     * it starts 128 dp below its rest position and slides up over 300 ms.
     */
    private fun showContainer() {
        if (container.visibility == View.GONE) {
            container.visibility = View.VISIBLE
            container.translationY = container.dpToPx(128)
            container.animate()
                .translationY(0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        container.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        container.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                }).start()
        }
    }

    /**
     * Stops every watcher at once; watchHashtag or watchMention must be called again to resume.
     */
    fun unwatch() {
        subscriptions.unsubscribe()
        subscriptions = CompositeSubscription()
    }

    fun watchHashtag(mentions: MutableList<Long>, postId: Long) {
        watch(HashtagTransformer(), MentionType.HASHTAGS, postId, mentions)
    }

    fun watchMention(mentions: MutableList<Long>, postId: Long) {
        watch(AtMentionPattern(), MentionType.MENTIONS, postId, mentions)
    }

    /**
     * Each call adds an independent subscription, so watching both types runs two pipelines over
     * the same text events, each handling only its own MentionType.
     */
    private fun watch(transformer: BaseMentionTransformer,
                      mentionType: MentionType,
                      postId: Long,
                      mentions: MutableList<Long>) {
        // Debounce waits until typing pauses for searchDelayMillis, read once here, and emits off
        // the main thread, hence observeOn before any view is touched.
        subscriptions.add(com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(editText)
            .debounce(searchDelayMillis, TimeUnit.MILLISECONDS)
            .compose(transformer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result == null) {
                    // A null result means no query of this kind; the panel is closed only when it
                    // shows this watcher's fragment type, so a hashtag watcher does not close the
                    // mention list.
                    if (hasFragmentOfType(fragmentManager, viewId, mentionType)) {
                        onSelectionChanged()
                    }
                    return@subscribe
                }

                // Checked after the null test, so a null result leaves the flag set; the first
                // non-null result after an insertion is swallowed and clears it.
                if (mentionsActive && mentionType == MentionType.MENTIONS) {
                    mentionsActive = false
                    return@subscribe
                }

                if (hashtagsActive && mentionType == MentionType.HASHTAGS) {
                    hashtagsActive = false
                    return@subscribe
                }

                // Offline: show the snackbar once and close any open panel instead of searching.
                if (!NetworkAvailability.isActiveNetworkConnected(context)) {
                    if (!selection.isShown) {
                        selection.show()
                    }
                    onSelectionChanged()
                    return@subscribe
                }

                if (mentionType == MentionType.HASHTAGS) {
                    showContainer()
                    searchHashtags(fragmentManager, viewId, result.searchString.toString(), postId) { item, s ->
                        mentionsActive = true
                        // Both flags are set because the replacement edits the text that both
                        // watchers observe.
                        hashtagsActive = true
                        result.replaceMention(editText, "#${item.text}", s)
                        onSelectionChanged()
                    }
                }

                if (mentionType == MentionType.MENTIONS) {
                    showContainer()
                    searchUsers(fragmentManager, viewId, result.searchString.toString(), postId) { item, s ->
                        mentionsActive = true
                        hashtagsActive = true
                        result.replaceMention(editText, "@${item.displayName}", s)
                        // Appended without a check, so picking the same friend twice adds the id
                        // twice.
                        mentions.add(item.id.toLong())
                        onSelectionChanged()
                    }
                }
            })

    }

    companion object {
        /**
         * Shared by every instance through the companion; a change takes effect only at the next
         * watch call.
         */
        var searchDelayMillis = 250L
    }

    fun onSelectionChanged() {
        hideContainer {
            removeFragment(fragmentManager, viewId)
        }
    }

    /**
     * onFinish runs from onAnimationEnd, before the view is set GONE; if the container is not
     * VISIBLE nothing animates and onFinish is never called.
     */
    private fun hideContainer(onFinish: () -> Unit) {
        if (container.visibility == View.VISIBLE) {
            container.animate()
                .translationY(container.dpToPx(128))
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        container.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        onFinish()
                        container.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                }).start()
        }
    }



    fun searchHashtags(fragmentManager: FragmentManager,
                       viewId: Int,
                       entry: String,
                       postId: Long,
                       click: (HashtagSearchItem, String) -> Unit) {
        // A visible HashtagSearchFragment is reused and given the new query in lower case;
        // otherwise a new one is built with the click handler and arguments and swapped in.
        val current = fragmentManager.findFragmentById(viewId)
        if (current is HashtagSearchFragment && current.isVisible) {
            current.searchUsers(entry.toLowerCase())
        }
        else {
            val fragment = HashtagSearchFragment()
            fragment.setClick(click)
            fragment.arguments = MentionFragment.createArguments(entry, postId)
            addFragment(fragmentManager, viewId, fragment)
        }
    }

    fun searchUsers(fragmentManager: FragmentManager,
                    viewId: Int,
                    entry: String,
                    postId: Long,
                    click: (Friend, String) -> Unit) {
        // Same reuse rule as searchHashtags, but the query is passed with its case unchanged.
        val current = fragmentManager.findFragmentById(viewId)
        if (current is FriendListFragment && current.isVisible) {
            current.searchUsers(entry)
        }
        else {
            val fragment = FriendListFragment()
            fragment.setClick(click)
            fragment.arguments = MentionFragment.createArguments(entry, postId)
            addFragment(fragmentManager, viewId, fragment)
        }
    }


    /**
     * replace keeps at most one fragment in the container; commit is queued, so findFragmentById
     * may still return the previous fragment until the transaction runs.
     */
    private fun addFragment(fragmentManager: FragmentManager, container: Int, fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down)
            .replace(container, fragment)
            .commit()
    }

    /**
     * Example: a FriendListFragment in the container with HASHTAGS gives false; an empty container
     * gives false for both types.
     */
    fun hasFragmentOfType(fragmentManager: FragmentManager, viewId: Int, mentionType: MentionType): Boolean {
        val current = fragmentManager.findFragmentById(viewId)
        val isMentions = current is FriendListFragment && mentionType == MentionType.MENTIONS
        val isHashtags = current is HashtagSearchFragment && mentionType == MentionType.HASHTAGS

        return isMentions || isHashtags
    }

    /**
     * Does nothing when the container holds no fragment.
     */
    fun removeFragment(fragmentManager: FragmentManager, container: Int) {
        val current = fragmentManager.findFragmentById(container)
        if (current != null) {
            fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_up,
                    R.anim.slide_out_down)
                .remove(current)
                .commit()
        }
    }

}
