// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_music_album (the Kotlin
// Android Extensions plugin is gone from Kotlin 1.9): each property finds its view by id.
package kotlinx.android.synthetic.main.fragment_music_album

import uk.co.valroro.ilovemeuni.R

val androidx.fragment.app.Fragment.album_cover: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.album_cover)!!

val androidx.fragment.app.Fragment.album_name: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.album_name)!!

val androidx.fragment.app.Fragment.album_date: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.album_date)!!

val androidx.fragment.app.Fragment.album_copyright: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.album_copyright)!!

val androidx.fragment.app.Fragment.album_numtracks: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.album_numtracks)!!

val androidx.fragment.app.Fragment.album_length: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.album_length)!!
