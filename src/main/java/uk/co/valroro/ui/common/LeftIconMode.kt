package uk.co.valroro.ui.common

// The toolbar's left icon.
enum class LeftIconMode {
    NONE,
    BACK,
    CLOSE
}
