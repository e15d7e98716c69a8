package uk.co.valroro.disciple.core.repository.player

/** What the music player service shows: the presenter's playback state. */
typealias MediaPlayerServiceModel = app.playback.PlaybackState
