// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_webview (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_webview

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.webview: android.webkit.WebView
    get() = requireView().findViewById<android.webkit.WebView>(R.id.webview)!!

val androidx.fragment.app.Fragment.webcontrol_back: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.webcontrol_back)!!

val androidx.fragment.app.Fragment.webcontrol_forward: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.webcontrol_forward)!!

val androidx.fragment.app.Fragment.webcontrol_more: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.webcontrol_more)!!

val androidx.fragment.app.Fragment.full_screen_parent: android.widget.FrameLayout
    get() = requireView().findViewById<android.widget.FrameLayout>(R.id.full_screen_parent)!!

val androidx.fragment.app.Fragment.webcontrols: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.webcontrols)!!
