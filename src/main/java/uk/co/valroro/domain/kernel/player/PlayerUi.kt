package uk.co.valroro.domain.kernel.player

/** What the video player's overlay shows: the player states of the video screens. */
typealias PlayerUi = app.inject.video.PlayerState2
