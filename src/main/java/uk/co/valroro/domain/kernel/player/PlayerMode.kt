package uk.co.valroro.domain.kernel.player

/** How the video fills the player: the resize mode the screens pass to ExoPlayerVODFragment2.newInstance. */
typealias PlayerMode = app.inject.video.ResizeMode
