package uk.co.valroro.domain.music.trackview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import javax.inject.Inject
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.application.DiscipleApplication
import app.music.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import app.injection.music.factory.DownloadProgressMonitor2
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.AppNavigator
import app.navigation.StringResources
import uk.co.valroro.ilovemeuni.R
import app.image.ImageScaleType
import app.image.GlideImageDisplayer2 as ViewLoader
import app.picker.ActionBarSettings

class MusicTrackFragment: BaseRecyclerFragment2() {

    companion object {
        val albumKey = "ALBUM"
        private val albumIdKey = "ALBUM_ID"

        /**
         * Only the album parcel is stored here, so the id key is never set by this helper.
         */
        fun createArguments(archiveItem: MusicAlbum) = Bundle().also { bundle ->
            bundle.putParcelable(albumKey, archiveItem)
        }
    }

    /**
     * Built on first access in onViewCreated after injection, because it needs
     * downloadProgressMonitor and a non-null activity.
     */
    private val adapter by lazy {
        MusicTrackAdapter2(
            downloadProgressMonitor,
            activity!!,
            this::onAlbumClicked
        )
    }

    @Inject
    lateinit var musicRepository: MusicRepository
    @Inject
    lateinit var downloadProgressMonitor: DownloadProgressMonitor2
    @Inject
    lateinit var stringProvider: StringResources

    /**
     * These are looked up on each access and are null when the fragment has no view, so callers
     * use safe calls.
     */
    private val album_cover: ImageView? get() = view?.findViewById(R.id.album_cover)
    private val album_name: TextView? get() = view?.findViewById(R.id.album_name)
    private val album_date: TextView? get() = view?.findViewById(R.id.album_date)
    private val album_copyright: TextView? get() = view?.findViewById(R.id.album_copyright)
    private val album_numtracks: TextView? get() = view?.findViewById(R.id.album_numtracks)
    private val album_length: TextView? get() = view?.findViewById(R.id.album_length)

    private val viewModel by lazy {
        MusicTrackActivityViewModel(musicRepository)
    }

    override fun getActionBarSettings(): ActionBarSettings = ActionBarSettings.createDefault()
    override fun getLayoutId(): Int = R.layout.fragment_music_album

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DiscipleApplication.appComponent.inject(this)

        recyclerView!!.adapter = adapter

        val album = arguments!!.getParcelable<MusicAlbum>(albumKey)

        // A parceled album supplies its id; otherwise the value stored under albumIdKey is used,
        // which getLong returns as 0 when the key is absent.
        val albumId = album?.id?.toLong() ?: arguments!!.getLong(albumIdKey)

        viewModel.load(albumId, album)

        viewModel.albumTracks.observe(viewLifecycleOwner, Observer {
            // Null values are skipped, so the texts and the adapter keep their last contents.
            it ?: return@Observer

            album_numtracks?.let { textView ->
                textView.text = stringProvider.getQuantityString(R.plurals.songs, it.list.size)
            }
            album_length?.let { textView ->
                textView.text = stringProvider.getQuantityString(R.plurals.minutes, it.list.sumBy { track -> track.duration })
            }

            adapter.setItems(it)
        })

        viewModel.album.observe(viewLifecycleOwner, Observer {
            loadAlbum(it ?: return@Observer)
        })
    }

    private fun onAlbumClicked(musicAlbum: MusicAlbum, itemID: Int) {
        // The list is empty when tracks have not been loaded yet.
        val albumTracks = viewModel.albumTracks.value?.list ?: listOf()
        val selected = albumTracks.indexOf(musicAlbum)
        AppNavigator(activity!!).openMusicPlayerForTrack(
            MusicAlbumTrack(
                viewModel.album.value!!, albumTracks, selected),
                false
        )
    }

    fun loadAlbum(album: MusicAlbum) {
        album_name?.text = album.name

        val versions = album.imageVersions

        ViewLoader.displayImagePlaceholder(
            versions, album_cover!!, ImageScaleType.PLAIN, 800f)

        album_copyright?.let { textView ->
            textView.text = album.copyright
        }

        album_date?.let { textView ->
            textView.text = album.releaseDate
        }
    }
}
