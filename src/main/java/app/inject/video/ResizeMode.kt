/*
 * Two video resize modes; VodPlayerViewModel starts at Crop until initialize supplies one.
 */
package app.inject.video

enum class ResizeMode {
    Crop,
    Fit
}
