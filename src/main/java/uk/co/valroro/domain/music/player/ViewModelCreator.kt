/*
 * Provides a plain MusicPlayerViewModel constructor as a function object for ViewModelFactory.
 */
package uk.co.valroro.domain.music.player

import app.music.player.MusicPlayerViewModel

object ViewModelCreator: () -> MusicPlayerViewModel {
    override fun invoke(): MusicPlayerViewModel {
        return MusicPlayerViewModel()
    }
}
