package uk.co.valroro.animation

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** A slow pulse of [view]'s alpha, e.g. the "live" indicator while broadcasting. */
class GlowAnimation(private val view: View) {

    private val animation = AlphaAnimation(1f, 0.2f).apply {
        duration = 800
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    fun start() {
        view.startAnimation(animation)
    }

    fun stop() {
        view.clearAnimation()
    }
}
