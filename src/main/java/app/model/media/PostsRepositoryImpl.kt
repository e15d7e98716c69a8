package app.model.media

import android.annotation.SuppressLint
import android.graphics.Typeface

import io.reactivex.Observable
import okhttp3.ResponseBody
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import app.core.either.Either
import app.core.either.EitherUtils
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.account.switchmaps.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import app.wall.convert.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.PostsResponse
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import app.api.posts.PostsApi
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.QuestionDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.upload.UploadProgressListener
import app.service.session.MediaUploader

class PostsRepositoryImpl(val postsService: PostsApi,
                          private val typeface: Typeface,
                          private val uploadeService: MediaUploader,
                          val postUploadedRepository: PostUploadedRepository) : PostsRepository {

    internal val endlessListManager: EndlessListManager<Post> = ListStore()
    internal val listError = PublishSubject.create<BasicError>()

    override fun listError(): Observable<BasicError> {
        return listError
    }

    override fun shouldRefresh(): Observable<String> {
        return postUploadedRepository.onPostUploaded()
    }

    override fun deletePost(postId: String): Observable<Either<BasicError, String>> {
        return postsService
                .deletePost(postId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ConstantStringMapperB(postId))
    }

    override fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>> {
        return postsService
                .deletePostNotificationBlock(postId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ConstantStringMapperC(postId))
    }

    override fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, String>> {
        return postsService
                .createPostNotificationBlock(postId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ConstantStringMapperA(postId))
    }

    override fun getShareLink(postId: String): Observable<Either<BasicError, ShareLink>> {
        return postsService
                .getPostShareLink(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ShareLinkMapper)
    }

    override fun deleteLike(postId: String, tagColor: Int): Observable<Either<BasicError, Post>> {
        return postsService
                .unlikePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(Function<Either<BasicError, ResponseBody>, Observable<Either<BasicError, Post>>> {
                    this@PostsRepositoryImpl.getSinglePost(postId, tagColor)
                })
                .map(UnlikePostMapper)
    }

    override fun reportPost(reason: String, postId: String): Observable<Either<BasicError, Report>> {
        return postsService
                .reportPost(ReportRequestDto(reason, postId))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ReportEitherMapper)
    }

    override fun getSinglePost(postId: String, tagColor: Int): Observable<Either<BasicError, Post>> {
        return postsService
                .getPost(postId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(Function<Either<BasicError, PostResponseDto>, PostResponseDto> { orignalValue ->
                    val postResponseDto = EitherUtils.rightOrNull(orignalValue)!!

                    val postsList = listOf(postResponseDto.post)
                    val questionArray: List<Long> = buildQuestionsArray(postsList)
                    val likeArray: List<Long> = buildLikesArray(postsList)

                    if (likeArray.isNotEmpty()) {
                        val likes = postsService.getLikes("Post", likeArray.toLongArray()).likes.map {
                            it.likeableId
                        }.toHashSet()
                        if (likes.contains(postResponseDto.post.id)) {
                            postResponseDto.post.liked = true
                        }
                    }

                    if (questionArray.isNotEmpty()) {
                        val votes = postsService.getPollVotes(questionArray.toLongArray()).votes.map {
                            it.questionId
                        }.toHashSet()
                        val questions: List<QuestionDto> =
                                if (postResponseDto.post.poll != null) {
                                    postResponseDto.post.poll!!.questions
                                } else {
                                    emptyList()
                                }
                        questions.forEach {
                            if (votes.contains(it.id)) {
                                it.voted = true
                            }
                        }
                    }

                    return@Function postResponseDto
                })
                .map(Function<PostResponseDto, Either<BasicError, Post>> { response ->
                    val postItem = PostsConverter.convertPost(response.post)
                    setupMentions(postItem, tagColor)
                    return@Function Either.Right(postItem)
                })
                .onErrorReturn(FetchPostErrorMapper)
    }

    override fun getPostNotificationBlock(post: Post): Observable<Either<BasicError, Boolean>> {
        return postsService
                .getPostNotificationBlock(post.id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(NotificationBlockMapper)
    }

    override fun hasNextPage() = endlessListManager.nextPage != null

    internal fun buildQuestionsArray(posts: List<PostDto>): List<Long> =
            posts.mapNotNull {
                it.poll
            }.flatMap {
                it.questions
            }.map {
                it.id
            }

    override fun createLike(postId: String, tagColor: Int): Observable<Either<BasicError, Post>> {
        return postsService
                .likePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(Function<Either<BasicError, ResponseBody>, Observable<Either<BasicError, Post>>> {
                    this@PostsRepositoryImpl.getSinglePost(postId, tagColor)
                })
                .map(LikePostMapper)
    }

    override fun voteOnPoll(questionId: Long, post: Post): Observable<Either<BasicError, Post>> {
        return postsService.votePoll(questionId.toString())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(PollVoteMapper(post))
    }

    override fun listData() = endlessListManager.list

    override fun getWallPosts(wall: String, sortType: SortType, assetType: String, tagColor: Int, size: Int) {
        if (size > 0) {
            this.getImmersiveBatch(wall, sortType.value, assetType, tagColor, size)
        } else {
            val call = postsService.getWallPosts(wall, sortType.value, assetType)
            buildPostsResponse(call, false, tagColor, wall = wall, sortType = sortType)
        }
    }

    override fun getOneFeed(tagColor: Int) {
        val call = postsService.getOneFeed()
        buildPostsResponse(call, false, tagColor, oneFeed = true)
    }

    override fun getRecentPostsByAuthor(userId: String, limit: Int?, tagColor: Int) {
        val call = postsService.getRecentPostsByAuthor(userId, limit)
        buildPostsResponse(call, false, tagColor, userId = userId)
    }

    override fun getPostsWithHashtag(text: String, tagColor: Int) {
        val call = postsService.getPostsWithHashtag(text)
        buildPostsResponse(call, false, tagColor)
    }

    override fun nextPage(tagColor: Int) {
        nextPage(tagColor, endlessListManager)
    }

    override fun nextPage(tagColor: Int, endlessManager: EndlessListManager<Post>) {
        val nextPage = endlessManager.nextPage
        nextPage?.let {
            endlessManager.reset()
            buildPostsResponse(postsService.nextPage(it), true, tagColor, endlessManager)
        }
    }

    @SuppressLint("CheckResult")
    override fun editPost(postId: String,
                          request: UpdatePostRequest,
                          tagColor: Int): Observable<Either<BasicError, UpdatePostResponse>> {
        val requestOptions = PostRequestOptionsDto(
                request.wall ?: "",
                request.subscriberOnly,
                request.sharingDisabled,
                false,
                null
        )
        val createPostRequestDto = CreatePostRequestDto(
                request.content,
                requestOptions,
                request.mentions)

        return postsService.editPost(postId, createPostRequestDto).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).map(Function<Either<BasicError, CreatePostResponseDto>, CreatePostResponseDto> { orignalValue ->
            val postResponseDto = EitherUtils.rightOrNull(orignalValue)!!
            val posts = postResponseDto.post!!

            val postsList = listOf(posts)
            val questionArray: List<Long> = buildQuestionsArray(postsList)
            val likeArray: List<Long> = buildLikesArray(postsList)

            if (likeArray.isNotEmpty()) {
                val likes = postsService.getLikes("Post", likeArray.toLongArray()).likes.map {
                    it.likeableId
                }.toHashSet()
                if (likes.contains(postResponseDto.post!!.id)) {
                    postResponseDto.post!!.liked = true
                }
            }

            if (questionArray.isNotEmpty()) {
                val votes = postsService.getPollVotes(questionArray.toLongArray()).votes.map {
                    it.questionId
                }.toHashSet()
                val questions: List<QuestionDto> =
                        if (postResponseDto.post!!.poll != null) {
                            postResponseDto.post!!.poll!!.questions
                        } else {
                            emptyList()
                        }
                questions.forEach {
                    if (votes.contains(it.id)) {
                        it.voted = true
                    }
                }
            }

            return@Function postResponseDto

        }).map(Function<CreatePostResponseDto, Either<BasicError, UpdatePostResponse>> { response ->
            val postItem = PostsConverter.convertPost(response.post!!)
            setupMentions(postItem, tagColor)
            return@Function Either.Right(UpdatePostResponse(postItem))
        }).onErrorReturn(UpdatePostErrorMapper)
    }

    // Marks liked posts and voted poll questions, converts the page and hands it to the list manager.
    @SuppressLint("CheckResult")
    private fun buildPostsResponse(
            observable: Observable<PostsResponseDto>,
            append: Boolean,
            tagColor: Int,
            endlessManager: EndlessListManager<Post> = this.endlessListManager,
            wall: String? = null,
            sortType: SortType? = null,
            userId: String? = null,
            oneFeed: Boolean = false) {
        observable.observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(Function<PostsResponseDto, PostsResponseDto> { res: PostsResponseDto ->
                    val questionArray: List<Long> = buildQuestionsArray(res.posts)
                    val likeArray: List<Long> = buildLikesArray(res.posts)

                    if (likeArray.isNotEmpty()) {
                        val likes = postsService.getLikes("Post", likeArray.toLongArray()).likes.map {
                            it.likeableId
                        }.toHashSet()

                        res.posts.forEach {
                            if (likes.contains(it.id)) {
                                it.liked = true
                            }
                        }
                    }


                    if (questionArray.isNotEmpty()) {
                        val votes: Set<Long> = postsService.getPollVotes(questionArray.toLongArray()).votes.map {
                            it.questionId
                        }.toHashSet()

                        res.posts.map {
                            if (it.poll != null) {
                                it.poll!!.questions
                            } else {
                                emptyList()
                            }
                        }.flatten().forEach {
                            if (votes.contains(it.id)) {
                                it.voted = true
                            }
                        }
                    }

                    return@Function res
                })
                .map(Function<PostsResponseDto, Either<BasicError, PostsResponse>> { res: PostsResponseDto ->
                    val posts = res.posts.mapNotNull {
                        PostsConverter.convertPost(it)
                    }.toList()

                    posts.forEach {
                        setupMentions(it, tagColor)
                    }
                    val meta = res.meta
                    return@Function Either.Right(PostsResponse(posts, meta.next))
                })
                .onErrorReturn(ThrowableToBasicErrorMapper)
                .subscribe(PostsFetchConsumer(this, wall, sortType, userId, oneFeed, append, endlessManager))
    }

    // Keeps loading pages into a temporary list until it holds at least [size] posts or no page is left.
    @SuppressLint("CheckResult")
    private fun getImmersiveBatch(wall: String, sortType: String, assetType: String, tagColor: Int, size: Int) {
        val tempStore = ListStore<Post>()
        endlessListManager.reset()

        buildPostsResponse(postsService.getWallPosts(wall, sortType, assetType), false, tagColor, tempStore)
        tempStore.list.subscribe(Consumer<EndlessList<Post>> { list ->
            list?.let {
                if (it is EndlessList.NotReady) {
                    if (it.list.size < size && tempStore.nextPage != null) {
                        this@PostsRepositoryImpl.nextPage(tagColor, tempStore)
                    } else {
                        endlessListManager.replacePage(it.list, tempStore.nextPage)
                    }
                }
            }
        })
    }

    internal fun buildLikesArray(posts: List<PostDto>): List<Long> = posts.asSequence().mapNotNull(PostIdExtractor).toList()

    internal fun setupMentions(post: Post, color: Int) {
        val output = DiscipleSpannableString(post.content!!, post.mentions, post.hashtags)

        output.setupMentions(post.mentions, MentionClickListener(post), color, typeface)
        output.setupHashtags(post.hashtags, HashtagClickListener(post), color, typeface)

        post.setSpan(output)
    }

    override fun sendPost(postRequestOptionsDto: PostRequestOptionsDto,
                          post: String,
                          mentions: List<Long>,
                          externalUrl: String?,
                          uploadFiles: List<UploadMediaFile>,
                          postListener: UploadProgressListener?,
                          group: Group?): Observable<Either<BasicError, Post>> {

        val postsLoader: PostsLoader = PostsLoader(this, post, postRequestOptionsDto, mentions, externalUrl)
        val uploadContext = PostRequestBuilder()

        return uploadeService.uploadMedia(uploadFiles, postListener
                ?: EmptyProgressListener(), uploadContext)
                .switchMap(postsLoader)
                .switchMap(Function<Either<BasicError, PostResponseDto>, Observable<Either<BasicError, Post>>> {
                    it.fold(ReportErrorWrapper) { response: PostResponseDto ->
                        val convertPost = PostsConverter.convertPost(response.post)
                        if (convertPost.isLoading) {
                            postUploadedRepository.savePost(convertPost)
                            postUploadedRepository.registerForPostUploaded(convertPost.id)
                        }
                        Observable.just(Either.Right(convertPost))
                    } as Observable<Either<BasicError, Post>>
                })
    }

}
