package uk.co.valroro.disciple.backend.service.archive

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

interface ArchiveServiceRetrofit {

    @GET("/api/v1/archive_files")
    fun archiveSearch(@Query("query") query: String): Observable<ArchiveFilesResponseDto>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String?): Observable<ResponseBody>

    @GET("/api/v1/archive_folders/{folder_id}/archive_files")
    fun getArchiveFiles(@Path("folder_id") archiveFolderId: String, @Query("asset_type") assetType: String?): Observable<ArchiveFilesResponseDto>

    @GET("/api/v1/archive_folders/{folder_id}")
    fun getArchiveFolder(@Path("folder_id") archiveFolderId: String): Observable<ArchiveFolderResponseDto>

    @GET("/api/v1/archive_folders/{folder_id}/archive_folders")
    fun getArchiveFolders(@Path("folder_id") archiveFolderId: String): Observable<ArchiveFoldersResponseDto>

    @GET
    fun getNextPage(@Url url: String): Observable<ArchiveFilesResponseDto>

    @GET("/api/v1/archive_folders/tagged/{tag}")
    fun getTaggedArchiveFolder(@Path("tag") tag: String): Observable<ArchiveFolderResponseDto>

    companion object {
        fun create(retrofit: Retrofit): ArchiveServiceRetrofit = retrofit.create(ArchiveServiceRetrofit::class.java)
    }
}
