package app.account.switchmaps

/** A post's video as the wall converter names it: the same as [Video2]. */
typealias VideoObject = Video2
