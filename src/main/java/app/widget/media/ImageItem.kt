package app.widget.media

import androidx.lifecycle.MutableLiveData
import app.account.switchmaps.Identifiable
import app.model.media.MediaType
import app.model.media.MediaType2

/**
 * The view model of one [MediaWidget]: the image, GIF or video thumbnail it shows.
 */
class ImageItem(data: MediaData) : Identifiable {

    override val id: String = data.url

    val mediaData: MutableLiveData<MediaData> = MutableLiveData(data)

    val aspectRatio: Float
        get() = mediaData.value?.aspectRatio ?: 1f

    companion object {
        /** The media of a post; premium media the user may not see is shown blurred. */
        fun createMediaData(url: String, premium: Boolean, type: MediaType2, width: Int?, height: Int?): MediaData =
            MediaData(url, premium, MediaType.valueOf(type.name), width, height)
    }
}
