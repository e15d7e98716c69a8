/*
 * Mutable holder for a list of albums, empty by default.
 */
package app.music.switchmaps

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

class MusicAlbumList(var musicAlbums: List<MusicAlbum> = arrayListOf())
