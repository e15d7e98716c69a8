package app.picker

// Which menu the toolbar's three-dots button opens.
enum class ThreeDotsMode {
    NONE,
    FRIEND_PROFILE,
    USER_PROFILE,
    WEB_VIEW
}
