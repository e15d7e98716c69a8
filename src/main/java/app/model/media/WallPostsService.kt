package app.model.media

import android.annotation.SuppressLint
import android.graphics.Typeface
import app.api.posts.PostsApi
import app.core.either.Either
import app.endlesslist.EndlessList
import app.endlesslist.ListStore
import app.service.session.MediaUploader
import app.wall.convert.PostsConverter
import app.wall.convert.WallPostConverter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto

/**
 * The posts of the widget wall (WallFragment2), as WallPosts: a group's wall, the one feed or a wall by its
 * key, page by page, liked posts marked. The wall view model calls the PostsService members as
 * submitReport(wall, sortType, assetType, tagColor, limit), setLimit(tagColor) for the one feed and
 * clearPage(wall, tagColor) for a wall shown in recent order.
 */
class WallPostsService(
        private val postsApi: PostsApi,
        typeface: Typeface,
        private val uploader: MediaUploader,
        selectImage: (ImageVersions2, Float) -> ImageVersion2?
) : PostsService {

    private val converter = WallPostConverter(typeface, selectImage)
    private val store = ListStore<WallPost>()
    private var tagColor = 0

    override fun observeReports(): Observable<EndlessList<WallPost>> = store.list

    override fun submitReport(authorId: String, reportableType: String, reportableId: String, reason: Int, weight: Int) {
        tagColor = reason
        load(postsApi.getWallPosts(authorId, reportableType, reportableId), replace = true)
    }

    override fun setLimit(requiredCount: Int) {
        tagColor = requiredCount
        load(postsApi.getOneFeed(), replace = true)
    }

    override fun clearPage(wallId: String, page: Int) {
        tagColor = page
        load(postsApi.getWallPosts(wallId, SortType.RECENT.value, ""), replace = true)
    }

    override fun loadPage(wallId: String, page: Int): Observable<Either<BasicError, WallPost>> {
        val next = store.nextPage ?: return Observable.empty()
        return emitEach(postsApi.nextPage(next), replace = false)
    }

    override fun refreshPage(wallId: String, requiredCount: Int): Observable<Either<BasicError, WallPost>> =
            emitEach(postsApi.getWallPosts(wallId, SortType.RECENT.value, ""), replace = true)

    @SuppressLint("CheckResult")
    private fun load(call: Observable<PostsResponseDto>, replace: Boolean) {
        convertPage(call, replace).subscribe({ }, { store.reportError(null, it.message, it) })
    }

    private fun emitEach(call: Observable<PostsResponseDto>, replace: Boolean): Observable<Either<BasicError, WallPost>> =
            convertPage(call, replace)
                    .flatMap { posts -> Observable.fromIterable(posts.map { Either.Right(it) as Either<BasicError, WallPost> }) }
                    .onErrorReturn { Either.Left(BasicError(it)) }

    // Marks the liked posts, converts the page and puts it into the list
    private fun convertPage(call: Observable<PostsResponseDto>, replace: Boolean): Observable<List<WallPost>> =
            call.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { res ->
                        val ids = converter.buildLikesArray(res.posts)
                        val liked = if (ids.isEmpty()) emptySet() else
                            postsApi.getLikes("Post", ids.toLongArray()).likes.map { it.likeableId }.toHashSet()
                        val posts = res.posts.map { dto ->
                            val post = PostsConverter.convertPost(dto)
                            if (post.content != null) converter.setupMentions(post, tagColor)
                            converter.convert(post, liked.contains(dto.id))
                        }
                        if (replace) store.replacePage(posts, res.meta.next) else store.appendPage(posts, res.meta.next)
                        posts
                    }
}
