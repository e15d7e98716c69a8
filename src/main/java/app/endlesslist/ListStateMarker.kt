package app.endlesslist

// Marker type used as the left side of list state results.
object ListStateMarker
