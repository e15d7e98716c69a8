/*
 * Runs as a block for Anko's async context, switching to the UI thread and resetting the
 * fragment's pager to page zero when the post at its current page differs from the id in the
 * shared reference.
 */
package uk.co.valroro.fragment

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.fragment_wall_pager_immersive.*

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

class PagerUpdateAction(
    private val fragment: WallPagerImmersiveFragment,
    private val endlessList: EndlessList<*>,
    private val postIdRef: AtomicReference<String?>
) : (AnkoAsyncContext<WallPagerImmersiveFragment>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<WallPagerImmersiveFragment>) {
        // Go back to the first page when the current page no longer shows the selected post
        receiver.uiThread {
            val size = endlessList.list.size
            // Skips the check when the current page lies past the list's end, e.g. size 3 with
            // page 3, so indexing cannot fail.
            if (size > fragment.viewPager.currentItem) {
                val postId = postIdRef.get()
                val post = endlessList.list[fragment.viewPager.currentItem] as Post
                if (postId != post.id) {
                    fragment.viewPager.currentItem = 0
                }
            }
        }
    }
}
