/*
 * Each touch asks the parent not to intercept further events; returning false lets the view handle
 * it normally.
 */
package app.feed.immersive

import android.view.MotionEvent
import android.view.View

object DisallowParentInterceptListenerB : View.OnTouchListener {
    override fun onTouch(view: View, e: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
