package app.picker

// How the toolbar shows its title: the artist logo image when there is one, or always the text.
enum class TitleType {
    TRY_IMAGE_FIRST,
    FORCE_TEXT
}
