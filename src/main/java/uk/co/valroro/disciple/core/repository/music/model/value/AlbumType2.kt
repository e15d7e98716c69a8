package uk.co.valroro.disciple.core.repository.music.model.value

/** The music sections (exclusive, albums, EPs, singles) are the release types. */
typealias AlbumType2 = app.music.type.ReleaseType
