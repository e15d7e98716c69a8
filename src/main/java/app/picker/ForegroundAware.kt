package app.picker

/** An activity that is told when it is resumed, and whether the app was in the background before. */
interface ForegroundAware {

    fun onEnterForeground(comingFromBackground: Boolean)
}
