package app.injection.music.factory

/**
 * The music track screen's download monitor, one instance made by [SharedInstanceProvider] and handed
 * to the track list. Nothing in the tree asks it anything yet, so it holds no state.
 */
class DownloadProgressMonitor2
