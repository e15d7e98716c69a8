/*
 * Collects player state field by field as mutable properties and turns it into a PlayerState2
 * through build. Every field has a default, so fields never set come out as false, 0 or an empty
 * string. For example, a builder with only playing = true yields a playing state at position 0
 * with empty titles.
 */
package app.music.player.state

class PlayerStateBuilder {
    var playing = false
    var position = 0
    var duration = 0
    var index = 0
    var trackTitle: String = ""
    var queueIndex = 0
    var alternativeImageUrl: String = ""
    var buffering = false
    var albumTitle = ""
    var albumId = ""
    var coverImageUrl = ""
    var albumInfo = ""
    var albumCredits = ""
    var trackNumber = 0
    var canNext = false
    var canPrevious = false
    var shuffled = false
    var repeating = false
    var muted = false

    fun build(): PlayerState2 {
        // Arguments are positional and must follow the PlayerState2 constructor order, because
        // several neighbours share a type and a swap would still compile.
        return PlayerState2(
            playing,
            position,
            duration,
            index,
            trackTitle,
            queueIndex,
            alternativeImageUrl,
            buffering,
            albumTitle,
            albumId,
            coverImageUrl,
            albumInfo,
            albumCredits,
            trackNumber,
            canNext,
            canPrevious,
            shuffled,
            repeating,
            muted
        )
    }
}
