// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_webview (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id (the
// original R.id values, kept in app.resources.ViewIds).
package kotlinx.android.synthetic.main.fragment_webview

import app.resources.ViewIds

val androidx.fragment.app.Fragment.webview: android.webkit.WebView
    get() = requireView().findViewById<android.webkit.WebView>(ViewIds.webview)!!

val androidx.fragment.app.Fragment.webcontrol_back: android.view.View
    get() = requireView().findViewById<android.view.View>(ViewIds.webcontrol_back)!!

val androidx.fragment.app.Fragment.webcontrol_forward: android.view.View
    get() = requireView().findViewById<android.view.View>(ViewIds.webcontrol_forward)!!

val androidx.fragment.app.Fragment.webcontrol_more: android.view.View
    get() = requireView().findViewById<android.view.View>(ViewIds.webcontrol_more)!!

val androidx.fragment.app.Fragment.full_screen_parent: android.widget.FrameLayout
    get() = requireView().findViewById<android.widget.FrameLayout>(ViewIds.full_screen_parent)!!
