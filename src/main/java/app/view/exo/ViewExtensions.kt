package app.view.exo

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone(gone: Boolean) {
    ViewUtils.setGone(this, gone)
}

fun inflate(parent: ViewGroup, @LayoutRes layout: Int): View = ViewUtils.inflate(parent, layout)
