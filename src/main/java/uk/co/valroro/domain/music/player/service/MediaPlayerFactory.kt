/*
 * Supplies a new MediaPlayer each time this object is invoked as a function.
 */
package uk.co.valroro.domain.music.player.service

import android.media.MediaPlayer

object MediaPlayerFactory : () -> MediaPlayer{
    override fun invoke(): MediaPlayer = MediaPlayer()
}
