/*
 * Builds the app's networking and data layer through factory methods. It configures a Gson with
 * custom adapters and builds Retrofit clients whose OkHttp interceptor attaches stored credentials
 * to each request and hands 403 responses to a token refresher. On those it builds one REST
 * wrapper per backend area, then repositories on top of the wrappers and of each other. Data flows
 * one way: the server URL, Gson, LoginDataVault and Retrofit2TokenRefreshener feed the Retrofit
 * builders, each service provider takes a Retrofit, and each repository provider takes services
 * and other repositories. The class has no fields, so whoever calls these methods decides how
 * often each object is created and which Retrofit each service receives.
 */
package uk.co.valroro.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

import kotlinx.coroutines.Dispatchers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import uk.co.valroro.api.SynchronousCallAdapterFactory;
import uk.co.valroro.disciple.backend.service.account.AccountServiceRetrofit;
import uk.co.valroro.disciple.backend.service.activities.ActivitiesServiceRetrofit;
import uk.co.valroro.disciple.backend.service.analytics.AnalyticsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.archive.ArchiveServiceRetrofit;
import uk.co.valroro.disciple.backend.service.article.ArticleServiceRetrofit;
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.conversation.ConversationServiceRetrofit;
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendaccount.FriendAccountServiceRetrofit;
import uk.co.valroro.disciple.backend.service.solmeria.SolmeRiaServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.gcm.GcmServiceRetrofit;
import uk.co.valroro.disciple.backend.service.giphy.GiphyServiceRetrofit;
import uk.co.valroro.disciple.backend.service.groups.GroupsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.hashtags.HashtagsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.livestream.LiveStreamServiceRetrofit;
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit;
import uk.co.valroro.disciple.backend.service.mentions.MentionsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit;
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.precard.PrecardServiceRetrofit;
import uk.co.valroro.disciple.backend.service.pubnub.PubNubServiceRetrofit;
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.startup.StartupServiceRetrofit;
import uk.co.valroro.disciple.backend.service.stickers.StickersServiceRetrofit;
import uk.co.valroro.disciple.backend.service.subscription.BillingServiceRetrofit;
import uk.co.valroro.disciple.backend.service.upload.UploadServiceRetrofit;
import uk.co.valroro.disciple.backend.service.video.VideoServiceRetrofit;
import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepositoryImpl;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository2;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepositoryImpl2;
import uk.co.valroro.disciple.core.service.account.AccountService;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto;
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto;
import uk.co.valroro.disciple.core.service.gcm.GcmService;
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemDto;
import uk.co.valroro.disciple.core.service.music.dto.MusicArchiveItemsDto;
import uk.co.valroro.disciple.core.service.precard.PrecardService;
import uk.co.valroro.disciple.core.service.settings.SettingsService;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;
import uk.co.valroro.ilovemeuni.R;

import app.application.InjectedMarker;
import app.application.PushRegistrar;
import app.application.Retrofit2TokenRefreshener;
import app.log.DebugLog;
import app.image.GlideImageDisplayer2;
import app.upload.S3Uploader;
import account.impl.AccountServiceImpl;
import app.backend.activities.ActivitiesServiceImpl;
import app.disciple.core.data.backend.service.analytics.AnalyticsServiceImpl;
import app.archive.RetrofitArchiveService;
import w.a.a.h.c.c.article.ArticleServiceImpl;
import w.a.a.h.c.c.billing.BillingServiceImpl;
import app.comments.backend.CommentsServiceImpl;
import app.conversation.service.ConversationServiceImpl;
import app.device.DeviceInfo;
import app.events.EventsRepository;
import app.friendaccount.FriendAccountServiceImpl;
import app.friendrequests.impl.FriendRequestsServiceImpl;
import app.solmeria.SolmeRiaServiceImpl;
import app.service.gcm.GcmServiceImpl;
import app.service.giphy.GiphyServiceImpl;
import app.service.groups.GroupsServiceImpl;
import backend.hashtags.HashtagsServiceImpl;
import app.livestream.rest.LiveStreamServiceImpl;
import app.members.adapter.MembersServiceImpl;
import app.mentions.MentionsServiceImpl;
import app.messaging.pubnub.ChatServiceImpl;
import app.messaging.pubnub.PubNubFactory;
import app.messaging.pubnub.PubNubMessagingService;
import app.music.backend.MusicServiceImpl;
import app.service.session.MediaUploader;
import app.posts.response.PostsServiceAdapter;
import app.disciple.core.data.backend.service.precard.PrecardServiceImpl;
import app.pubnub.service.PubNubServiceImpl;
import app.settings.SettingsServiceImpl;
import app.backend.startup.StartupServiceImpl;
import app.stickers.RetrofitStickersService;
import app.posts.switchmaps.UploadServiceImpl;
import app.disciple.core.data.backend.service.video.VideoServiceImpl;
import app.analytics2.DiscipleLogger;
import app.api.settings.InAppEventBus;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import account.auth.AccountRepositoryImpl;
import account.auth.NotificationsRepository;
import account.auth.LoginDataVault;
import account.auth.NotificationsRepositoryImpl;
import activities.repository.ActivitiesRepository;
import activities.repository.ActivitiesRepositoryImpl;
import app.archive.repository.ArchiveRepository;
import app.archive.repository.ArchiveRepositoryImpl;
import article.api.ArticleAssetApi;
import app.disciple.core.data.domain.repository.article.ArticleAssetApiImpl;
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2;
import uk.co.valroro.disciple.core.repository.chat.ChatRepositoryImpl2;
import app.comment.CommentRepository;
import app.comment.CommentRepository2;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.conversation.ConversationsRepositoryImpl;
import app.events.list.EventRepository;
import app.disciple.core.data.domain.repository.events.EventRepositoryImpl;
import app.friends.account.FriendAccountRepository;
import app.friends.account.FriendAccountRepositoryImpl;
import app.friendrequests.FriendApi;
import app.friendrequests.FriendRequestsRepositoryImpl;
import app.repository.device.FriendRequestsRepository;
import app.disciple.core.data.domain.repository.friends.FriendsRepositoryImpl;
import app.giphy.repository.GiphyRepository;
import app.giphy.repository.GiphyRepositoryImpl;
import app.groups.convert.GroupRepository;
import app.groups.convert.GroupsRepositoryImpl;
import app.hashtags.HashtagsRepository;
import app.hashtags.HashtagsRepositoryImpl;
import app.group.membership.GroupMembershipRepository;
import app.group.membership.MembersRepositoryImpl;
import app.mentions2.MentionsRepository;
import app.mentions2.MentionsRepositoryImpl;
import app.music.repository.MusicRepository;
import app.music.repository.MusicRepositoryImpl;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;
import app.model.media.PostUploadedRepositoryImpl;
import app.model.media.PostsRepositoryImpl;
import app.model.media.PostsService;
import app.pubnub.PubNubRepository;
import app.pubnub.PubNubRepositoryImpl;
import app.repository.settings.SettingsRepository;
import app.repository.settings.SettingsRepositoryImpl;
import app.repository.store.StartupRepository;
import app.repository.store.StartupRepositoryImpl;
import app.stickers2.StickersRepository;
import app.stickers2.StickersRepositoryImpl;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.billing.SubscriptionRepositoryImpl;
import app.video.repository.VideoRepository;
import app.video.repository.VideoRepositoryImpl;
import api.activities.ActivitiesApi;
import api.analytics.AnalyticsApi;
import api.article.ArticleApi;
import api.comments.CommentsApi;
import api.conversation.ConversationApi;
import api.events.EventsApi;
import api.friendaccount.FriendAccountApi;
import api.friendrequests.FriendRequestsApi;
import api.friends.FriendsApi;
import api.giphy.GiphyApi;
import api.groups.GroupsApi;
import app.api.hashtag.HashtagApi;
import app.api.livestream.LiveStreamApi;
import app.api.members.MembersApi;
import app.api.mentions.MentionsApi;
import app.api.chat.ChatApi;
import app.api.chat.ChatRealtimeApi;
import app.api.music.MusicApi;
import app.api.posts.PostsApi;
import app.api.pubnub.PubnubApi;
import app.api.startup.StartupApi;
import app.api.stickers.StickersApi;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;
import app.api.subscription.SubscriptionApi;
import app.ads.video.VideoAdService;

public class ApiModule {

    /**
     * Builds the Gson that the Retrofit builders, the chat and preview-card repositories, the
     * notifications repository and the token refresher receive as a parameter. Lenient mode lets
     * the parser accept input such as unquoted names or single-quoted strings that strict reading
     * would reject.
     */
    public Gson provideGson(Application application) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        // Field names map to snake case in both directions, so a field named unreadCount reads and
        // writes the key unread_count. Adapters in this class that look up raw keys must therefore
        // use the JSON spelling, not the Java one.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // registerTypeAdapter binds each adapter to that exact type only; subclasses of Date,
        // DateTime or the DTOs below still go through Gson's default handling.
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeInOut());
        gsonBuilder.registerTypeAdapter(MusicArchiveItemsDto.class, new ArchiveItemsDtoInOut());
        gsonBuilder.registerTypeAdapter(UnreadPostCounts.class, new UnreadPostCounts.Companion.UnreadPostsCountsInOut());
        gsonBuilder.registerTypeAdapter(JsonConfigurationDto.class, new JsonConfigurationIN());
        // Fields and classes marked with InjectedMarker are left out of JSON.
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                InjectedMarker annotation = fieldAttributes.getAnnotation(InjectedMarker.class);
                return annotation != null;
            }
            // Skipping by class also drops any field whose declared type carries the marker, even
            // when the field itself is not annotated.
            @Override public boolean shouldSkipClass(Class<?> aClass) {
                return aClass.getAnnotation(InjectedMarker.class) != null;
            }
        });
        return gsonBuilder.create();
    }

    /**
     * Turns an archive listing response into MusicArchiveItemsDto, accepting the item array under
     * any one of three keys and reading pagination from meta.
     */
    public static class ArchiveItemsDtoInOut implements JsonDeserializer<MusicArchiveItemsDto>, JsonSerializer<MusicArchiveItemsDto> {

        @Override public MusicArchiveItemsDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            JsonObject root = json.getAsJsonObject();
            List<MusicArchiveItemDto> itemDtos = new ArrayList<>();
            JsonArray items = null;
            // Keys are tried in the fixed order folders, files, albums, and only the first one
            // present is read, so a body holding both folders and files yields just the folders.
            // Presence is tested with get, so a key whose value is JSON null or an object still
            // enters its branch and getAsJsonArray then throws a ClassCastException.
            if (root.get("folders") != null) {
                items = root.getAsJsonArray("folders");
            } else if (root.get("files") != null) {
                items = root.getAsJsonArray("files");
            } else if (root.get("albums") != null) {
                items = root.getAsJsonArray("albums");
            }
            // With none of the three keys the list stays empty rather than null, so the DTO always
            // carries a list.
            if (items != null) {
                for (JsonElement item : items) {
                    // Each element goes back through the context, so the enclosing Gson's
                    // snake-case naming and InjectedMarker exclusions apply to item fields.
                    itemDtos.add(context.deserialize(item, MusicArchiveItemDto.class));
                }
            }
            // A missing meta key gives the context a null element, for which Gson returns a null
            // meta; a meta value that is not an object makes getAsJsonObject throw.
            MetaPaginationDto meta = context.deserialize(root.getAsJsonObject("meta"), MetaPaginationDto.class);
            return new MusicArchiveItemsDto(itemDtos, meta);
        }

        @Override public JsonElement serialize(MusicArchiveItemsDto src, Type typeOfSrc, JsonSerializationContext context) {
            return null;
        }

    }

    /**
     * Reads JsonConfigurationDto with two adjustments on top of plain reflection: registration
     * defaults to enabled when its key is absent, and freeApplication is taken from its own
     * camel-case key.
     */
    public static class JsonConfigurationIN implements JsonDeserializer<JsonConfigurationDto> {

        @Override public JsonConfigurationDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            // A separate Gson is built because calling context.deserialize for
            // JsonConfigurationDto would route straight back into this adapter and recurse. The
            // fresh instance has only the naming policy, so none of the adapters or the
            // InjectedMarker exclusion registered in provideGson apply to the configuration's
            // fields.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            JsonConfigurationDto jsonConfigurationDto =
                gsonBuilder.create().fromJson(json.getAsJsonObject(), JsonConfigurationDto.class);
            JsonObject root = json.getAsJsonObject();
            if (root != null) {
                JsonElement registration_enabled = root.get("registration_enabled");
                // Only an absent key triggers the default; an explicit false sent by the server is
                // kept as the reflective pass set it.
                if (null == registration_enabled) {
                    jsonConfigurationDto.setRegistrationEnabled(true);
                }
                // This key is looked up with its exact camel-case spelling, outside the snake-case
                // mapping, and when present it overrides whatever the reflective pass produced.
                // getAsBoolean also accepts a string primitive, so "true" gives true and any other
                // string gives false.
                JsonElement freeApplication = root.get("freeApplication");
                if (null != freeApplication) {
                    jsonConfigurationDto.setFreeApplication(freeApplication.getAsBoolean());
                }
            }
            return jsonConfigurationDto;
        }
    }

    /**
     * Converts Joda DateTime values to and from JSON strings. serialize and deserialize use the
     * same ISO 8601 text form.
     */
    public static class DateTimeInOut implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override public JsonElement serialize(DateTime src, Type type, JsonSerializationContext context) {
            // Joda's toString gives ISO 8601 text with the zone offset, which the string
            // constructor used in deserialize parses back.
            return new JsonPrimitive(src.toString());
        }

        @Override public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // now() is the fallback: a value Joda cannot parse, or an element that is not a
            // primitive (where getAsJsonPrimitive throws), is logged and replaced by the current
            // time instead of failing the whole response. A JSON null does not reach this method,
            // because Gson yields null for it.
            DateTime dateTime = DateTime.now();
            try {
                dateTime = new DateTime(json.getAsJsonPrimitive().getAsString());
            } catch (Exception e) {
                DebugLog.logMessage(e);
            }
            return dateTime;
        }
    }

    /**
     * The font path is read from a string resource and resolved against the app's assets.
     */
    public Typeface provideBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
            context.getString(R.string.font_bold));
    }

    public Typeface provideRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
            context.getString(R.string.font_regular));
    }

    /**
     * Reads the same font_bold resource as provideBoldTypeface, so both return separately loaded
     * copies of one font file.
     */
    public Typeface provideSecondaryBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
            context.getString(R.string.font_bold));
    }

    /**
     * The base URL comes from the disciple_server string resource and is passed on as the
     * serverUrl of the Retrofit builders and the token refresher.
     */
    public String provideServerUrl(Application application) {
        String server = application.getString(R.string.disciple_server);
        if (!TextUtils.isEmpty("")) {
            DebugLog.isLoggable("override: " + "");
            server = "";
        }

        return server;
    }

    /**
     * Each service provider from here on wraps the Retrofit interface created from the Retrofit it
     * is given. The credential headers and 403 handling it gets therefore depend on whether
     * provideRetrofit or provideRetrofitWithRetry built that Retrofit.
     */
    public AnalyticsApi provideAnalyticsService(Retrofit retrofit) {
        return new AnalyticsServiceImpl(AnalyticsServiceRetrofit.Companion.create(retrofit));
    }

    public ActivitiesApi provideActivitiesService(Retrofit retrofit) {
        return new ActivitiesServiceImpl(ActivitiesServiceRetrofit.Companion.create(retrofit));
    }

    public AccountService provideAccountService(Retrofit retrofit) {
        return new AccountServiceImpl(AccountServiceRetrofit.Companion.create(retrofit));
    }

    public ArchiveService provideArchiveService(Retrofit retrofit) {
        return new RetrofitArchiveService(ArchiveServiceRetrofit.Companion.create(retrofit));
    }

    public ArticleApi provideArticleService(Retrofit retrofit) {
        return new ArticleServiceImpl(ArticleServiceRetrofit.Companion.create(retrofit));
    }

    public ChatApi provideChatService(Retrofit retrofit) {
        return new ChatServiceImpl(ChatServiceRetrofit.Companion.createService(retrofit));
    }

    public CommentsApi provideCommentsService(Retrofit retrofit) {
        return new CommentsServiceImpl(CommentsServiceRetrofit.Companion.create(retrofit));
    }

    public ConversationApi provideConversationService(Retrofit retrofit) {
        return new ConversationServiceImpl(ConversationServiceRetrofit.Companion.create(retrofit));
    }

    public EventsApi provideEventsService(Retrofit retrofit) {
        // EventsApi is implemented by a class named EventsRepository, which provideEventRepository
        // then wraps again in EventRepositoryImpl.
        return new EventsRepository(EventsServiceRetrofit.Companion.create(retrofit));
    }

    public FriendAccountApi provideFriendAccountService(Retrofit retrofit) {
        return new FriendAccountServiceImpl(
            FriendAccountServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * Returns the FriendsApi that provideFriendRequestsRepository consumes, built over
     * SolmeRiaServiceRetrofit.
     */
    public FriendsApi provideSolmeRiaService(Retrofit retrofit) {
        return new SolmeRiaServiceImpl(SolmeRiaServiceRetrofit.Companion.create(retrofit));
    }

    public FriendRequestsApi provideFriendRequestsService(Retrofit retrofit) {
        return new FriendRequestsServiceImpl(FriendRequestsServiceRetrofit.Companion.create(retrofit));
    }

    public GcmService provideGcmService(Retrofit retrofit) {
        return new GcmServiceImpl(GcmServiceRetrofit.Companion.create(retrofit));
    }

    public GiphyApi provideGiphyService(Retrofit retrofit) {
        // The Giphy server URL is read from the global application instance instead of being
        // injected, so DiscipleApplication.getInstance() has to return the running application
        // when this runs.
        return new GiphyServiceImpl(GiphyServiceRetrofit.Companion.create(retrofit), DiscipleApplication.getInstance().getString(R.string.giphy_server));
    }

    public GroupsApi provideGroupsService(Retrofit retrofit) {
        return new GroupsServiceImpl(GroupsServiceRetrofit.Companion.create(retrofit));
    }

    public HashtagApi provideHashtagsService(Retrofit retrofit) {
        return new HashtagsServiceImpl(HashtagsServiceRetrofit.Companion.create(retrofit));
    }

    public LiveStreamApi provideLiveStreamService(Retrofit retrofit) {
        return new LiveStreamServiceImpl(LiveStreamServiceRetrofit.Companion.create(retrofit));
    }

    public MembersApi provideMembersService(Retrofit retrofit) {
        return new MembersServiceImpl(MembersServiceRetrofit.Companion.createService(retrofit));
    }

    public MentionsApi provideMentionsService(Retrofit retrofit) {
        return new MentionsServiceImpl(MentionsServiceRetrofit.Companion.createService(retrofit));
    }

    public MusicApi provideMusicService(Retrofit retrofit) {
        return new MusicServiceImpl(MusicServiceRetrofit.Companion.create(retrofit));
    }

    public PostsApi providePostsService(Retrofit retrofit) {
        return new PostsServiceAdapter(
            PostsServiceRetrofit.Companion.create(retrofit));
    }

    public PrecardService providePrecardService(Retrofit retrofit) {
        return new PrecardServiceImpl(PrecardServiceRetrofit.Companion.create(retrofit));
    }

    public PubnubApi providePubNubService(Retrofit retrofit) {
        return new PubNubServiceImpl(PubNubServiceRetrofit.Companion.create(retrofit));
    }

    public StartupApi provideStartupService(Retrofit retrofit) {
        return new StartupServiceImpl(StartupServiceRetrofit.Companion.create(retrofit));
    }

    public StickersApi provideStickersService(Retrofit retrofit) {
        return new RetrofitStickersService(StickersServiceRetrofit.Companion.create(retrofit));
    }

    public SubscriptionApi provideBillingService(Retrofit retrofit) {
        // Dispatchers.getIO() is the Java view of Kotlin's IO coroutine dispatcher, handed to the
        // billing implementation alongside the Retrofit interface.
        return new BillingServiceImpl(
                Dispatchers.getIO(), BillingServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * Two distinct MediaUploader types meet here. The parameter is the app.posts.response type
     * that provideAppStorage builds as an S3Uploader. The result is the app.service.session type
     * that the account, posts and comment providers take as uploadService.
     */
    public MediaUploader provideUploadRepository(Retrofit retrofit,
        app.posts.response.MediaUploader mediaUploader) {
        return new UploadServiceImpl(mediaUploader, UploadServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * The result type is VideoAdService, which provideArticleRepository wraps into a
     * VideoRepository.
     */
    public VideoAdService provideVideoService(Retrofit retrofit) {
        return new VideoServiceImpl(VideoServiceRetrofit.Companion.create(retrofit));
    }

    /**
     * Needs a GroupRepository, so the groups service and provideGroupRepository must be built
     * before this. The LoginDataVault passed here is the same type the Retrofit interceptors read
     * request credentials from.
     */
    public AccountRepository provideAccountRepository(AccountService service,
                                                      MediaUploader uploadService,
                                                      GroupRepository groupRepository,
                                                      Application application,
                                                      LoginDataVault dataVault) {
        return new AccountRepositoryImpl(service, uploadService, groupRepository, application, dataVault);
    }

    /**
     * Depends on AccountRepository, so the account chain, including its groups and upload
     * dependencies, has to exist before analytics can be built.
     */
    public AnalyticsRepository provideAnalyticsRepository(AnalyticsApi analyticsApi,
        AppRepository appRepository,
        AccountRepository accountRepository) {
        return new AnalyticsRepositoryImpl(analyticsApi, appRepository, accountRepository);
    }

    public ArchiveRepository provideArchiveRepository(ArchiveService archiveService,
        Application application) {
        return new ArchiveRepositoryImpl(archiveService, application);
    }

    /**
     * The realtime API comes from provideChatBackend. The constructor receives appRepository
     * before startupRepository, the reverse of this method's parameter order.
     */
    public NotificationsRepository provideAuthRepository(ChatRealtimeApi requestExecutor, Gson gson,
                                                StartupRepository startupRepository, AppRepository appRepository) {
        return new NotificationsRepositoryImpl(requestExecutor, gson, appRepository, startupRepository);
    }

    /**
     * Builds ActivitiesRepositoryImpl from the application and the ActivitiesApi that
     * provideActivitiesService returns.
     */
    public ActivitiesRepository provideActivitiesRepository(Application application,
        ActivitiesApi activitiesService) {
        return new ActivitiesRepositoryImpl(application, activitiesService);
    }

    /**
     * Builds the subscription repository from the logger and three other repositories.
     * SubscriptionRepository is in turn one of the inputs of provideStreamRepository.
     */
    public SubscriptionRepository provideBillingClient(DiscipleLogger discipleLogger,
                                              AppRepository appRepository,
                                              AccountRepository accountRepository,
                                              StartupRepository startupRepository
                                              ) {
        return new SubscriptionRepositoryImpl(discipleLogger, appRepository, accountRepository, startupRepository);
    }

    /**
     * Builds the downloader directly, with no interface, from the application and the
     * ArchiveService created by provideArchiveService.
     */
    public ArchiveItemDownloader provideArchiveItemDownloader(Application application,
        ArchiveService service) {
        return new ArchiveItemDownloader(application, service);
    }

    public EventRepository provideEventRepository(EventsApi eventsService) {
        return new EventRepositoryImpl(eventsService);
    }

    /**
     * Builds the FriendRequestsRepository from FriendsApi, the provideSolmeRiaService result,
     * while provideFriendApi below wraps FriendRequestsApi. The names cross over here, so check
     * the types when rewiring either one.
     */
    public FriendRequestsRepository provideFriendRequestsRepository(
        FriendsApi solmeRiaService) {
        return new FriendsRepositoryImpl(solmeRiaService);
    }

    public FriendAccountRepository provideFriendAccountRepository(
        FriendAccountApi friendAccountService) {
        return new FriendAccountRepositoryImpl(friendAccountService);
    }

    public FriendApi provideFriendApi(FriendRequestsApi friendRequestsService) {
        return new FriendRequestsRepositoryImpl(friendRequestsService);
    }

    public GcmRepository provideGcmRepository(GcmService service) {
        return new GcmRepositoryImpl(service);
    }

    public GiphyRepository provideGiphyRepository(GiphyApi giphyService) {
        return new GiphyRepositoryImpl(giphyService);
    }

    public GroupMembershipRepository provideGroupMembershipRepository(
        MembersApi membersService) {
        return new MembersRepositoryImpl(membersService);
    }

    public GroupRepository provideGroupRepository(GroupsApi groupsService) {
        return new GroupsRepositoryImpl(groupsService);
    }

    public HashtagsRepository provideHashtagsRepository(HashtagApi hashtagsService) {
        return new HashtagsRepositoryImpl(hashtagsService);
    }

    /**
     * The app.posts.response MediaUploader is backed by S3Uploader, which provideUploadRepository
     * wraps together with the upload REST service.
     */
    public app.posts.response.MediaUploader provideAppStorage(Context context) {
        return new S3Uploader(context);
    }

    /**
     * The realtime chat backend is PubNubMessagingService. It receives the factory whose create()
     * returns null until PubNub configuration exists. Its constructor takes gson before the
     * factory, unlike this method's parameter order.
     */
    public ChatRealtimeApi provideChatBackend(Context context,
        PubNubFactory pubNubFactory, Gson gson) {
        return new PubNubMessagingService(context, gson, pubNubFactory);
    }

    /**
     * Combines the REST ChatApi and the realtime ChatRealtimeApi with account, app, subscription
     * and live-stream repositories. Every chat stream therefore needs all of these built first.
     */
    public ChatRepository2 provideStreamRepository(
        AccountRepository accountRepository, AppRepository appRepository,
        ChatRealtimeApi chatRealtimeServiceBackend, ChatApi chatService,
        SubscriptionRepository subscriptionRepository,
        LiveStreamRepository2 liveStreamRepository, Gson gson) {
        return new ChatRepositoryImpl2(accountRepository, appRepository, chatRealtimeServiceBackend,
            chatService, subscriptionRepository, liveStreamRepository, gson);
    }

    /**
     * Previews use both the realtime API and the REST PrecardService, together with app
     * configuration and Gson for payload conversion.
     */
    public PreviewCardRepository2 providePreviewCardRepository(Gson gson,
        AppRepository appRepository,
        ChatRealtimeApi chatRealtimeApi,
        PrecardService precardServiceRetrofit) {
        return new PreviewCardRepositoryImpl2(gson, appRepository, chatRealtimeApi, precardServiceRetrofit);
    }

    public ConversationsRepository provideConversationRepository(
        ConversationApi conversationsService) {
        return new ConversationsRepositoryImpl(conversationsService);
    }

    public MusicRepository provideMusicRepository(MusicApi musicService) {
        return new MusicRepositoryImpl(musicService);
    }

    public StartupRepository provideStartupRepository(StartupApi startupService) {
        return new StartupRepositoryImpl(startupService);
    }

    /**
     * Despite its name, returns the VideoRepository built on the VideoAdService from
     * provideVideoService.
     */
    public VideoRepository provideArticleRepository(VideoAdService videoService) {
        return new VideoRepositoryImpl(videoService);
    }

    public StickersRepository provideStickersRepository(StickersApi stickersService) {
        return new StickersRepositoryImpl(stickersService);
    }

    public MentionsRepository provideMentionsRepository(MentionsApi mentionsService) {
        return new MentionsRepositoryImpl(mentionsService);
    }

    /**
     * Each create() call builds a new PubNub client from the configuration current at that moment,
     * so keys loaded after startup reach the next client. It returns null until the configuration
     * holds a pubnub section, and callers have to handle that.
     */
    public PubNubFactory providePubNubFactory(AppRepository appRepository,
        PubNubRepository pubNubRepository) {
        return new PubNubFactory() {
            @Override public PubNub create() {
                // hasConfiguration is checked first so appPubNub() is only consulted once a
                // configuration exists. appPubNub() is then called again to read the subscribe
                // key.
                if (appRepository.hasConfiguration() && appRepository.appPubNub().getPubnub() != null) {
                    String subscriptionKey = appRepository.appPubNub().getPubnub().getSubscribeKey();
                    // When the repository has no publish key, the client is configured with an
                    // empty one.
                    String publishKey = "";
                    if (pubNubRepository.publishKey() != null) {
                        publishKey = pubNubRepository.publishKey();
                    }
                    DebugLog.isTagLoggable("MessagingPubnub", "SUBSCRIBER KEY: " + subscriptionKey);
                    // The publish key itself is not written to the log.
                    DebugLog.isTagLoggable("MessagingPubnub", "PUBLISHER  KEY: " + (publishKey.isEmpty() ? "" : "***"));
                    // The presence timeout is in seconds, PubNub's unit for this setting. After 20
                    // seconds without heartbeats, a client is reported as having left.
                    PNConfiguration pnConfiguration = new PNConfiguration().setSubscribeKey(subscriptionKey).setPublishKey(publishKey).setPresenceTimeout(20);
                    android.net.Uri pubnubServer = android.net.Uri.parse(DiscipleApplication.getInstance().getString(R.string.pubnub_server));
                    pnConfiguration.setOrigin(pubnubServer.getEncodedAuthority()).setSecure("https".equals(pubnubServer.getScheme()));
                    return new PubNub(pnConfiguration);
                }
                return null;
            }
        };
    }

    public SettingsRepository provideSettingsRepository(InAppEventBus
                                                            settingsApplicationState, SettingsService settingsService) {
        return new SettingsRepositoryImpl(settingsApplicationState, settingsService);
    }

    /**
     * Returns a new bus on each call, so whether SettingsRepository shares a bus with other users
     * depends on how the caller scopes this provider.
     */
    public InAppEventBus provideSettingsCache() {
        return new InAppEventBus();
    }

    /**
     * Unlike most service providers, the settings service also receives a Context next to its
     * Retrofit interface.
     */
    public SettingsService provideSettingsService(Context context, Retrofit retrofit) {
        return new SettingsServiceImpl(context, SettingsServiceRetrofit.Companion.create(retrofit));
    }

    public PubNubRepository providePubNubRepository(PubnubApi pubHandler) {
        return new PubNubRepositoryImpl(pubHandler);
    }

    /**
     * Despite its name, returns the PostUploadedRepository that provideConversationAdapter passes
     * to PostsRepositoryImpl as postStore.
     */
    public PostUploadedRepository provideChatAdapter(ChatRealtimeApi chatRealtimeApi,
        AppRepository appRepository) {
        return new PostUploadedRepositoryImpl(chatRealtimeApi, appRepository);
    }

    /**
     * The refresher gets the same server URL, Gson and LoginDataVault as the Retrofit builders,
     * and its constructor takes dataVault before gson.
     */
    public Retrofit2TokenRefreshener provideAuthHelper(
        String serverUrl, Gson gson, LoginDataVault dataVault) {
        return new Retrofit2TokenRefreshener(serverUrl, dataVault, gson);
    }

    public PushRegistrar provideGcmHelper(DiscipleApplication discipleApplication,
        GcmRepository gcmRepository) {
        return new PushRegistrar(discipleApplication, gcmRepository);
    }

    /**
     * Builds the same client as provideRetrofit, except that OkHttp's retryOnConnectionFailure
     * stays at its default of true. Requests that hit a stale pooled connection or an unreachable
     * route are then retried without the caller seeing the first failure.
     */
    public Retrofit provideRetrofitWithRetry(String serverUrl,
                                             Gson gson,
                                             final Retrofit2TokenRefreshener
                                                    authHelper,
                                             final LoginDataVault dataVault) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                // The token is loaded on every request, not when the client is built, so a newly
                // stored token applies to the next call. With no stored token, the request goes
                // out without any of the three headers.
                AuthenticationToken token = dataVault.load();
                Request.Builder requestBuilder = chain.request().newBuilder();
                if (token != null) {
                    requestBuilder.addHeader("X-Secret-Id", token.getSecretId());
                    requestBuilder.addHeader("X-Secret", token.getSecret());
                    // The revision header is sent only together with a token and carries the value
                    // 2.
                    requestBuilder.addHeader("X-Android-Revision-Number", String.valueOf(2));
                }
                Response response = chain.proceed(requestBuilder.build());
                // A rejected token is refreshed and the request is sent again.
                if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    // The 403 response is closed before a replacement is requested so its body and
                    // connection are released; otherwise that connection would stay held.
                    response.close();
                    response = authHelper.refreshOrWait(chain);
                }
                return response;
            });
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's baseUrl throws IllegalArgumentException for an unparsable URL, and a base URL
        // with path segments must end in a slash.
        builder.baseUrl(serverUrl);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Retrofit asks call adapter factories in the order added. Return types such as Single or
        // Observable go to the RxJava2 factory, and only types it declines reach
        // SynchronousCallAdapterFactory.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addCallAdapterFactory(SynchronousCallAdapterFactory.Companion.create());
        builder.client(httpClient.build());
        return builder.build();
    }

    public Retrofit provideRetrofit(String serverUrl,
                                    Gson gson,
                                    final Retrofit2TokenRefreshener authHelper,
                                    final LoginDataVault dataVault) {
        // With connection retries off, a connection-level failure reaches the caller as an
        // IOException right away instead of being retried by OkHttp.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(chain -> {
                // This interceptor repeats the one in provideRetrofitWithRetry step for step, so a
                // change to the headers or the 403 handling has to be made in both builders.
                AuthenticationToken token = dataVault.load();
                Request.Builder requestBuilder = chain.request().newBuilder();
                if (token != null) {
                    requestBuilder.addHeader("X-Secret-Id", token.getSecretId());
                    requestBuilder.addHeader("X-Secret", token.getSecret());
                    requestBuilder.addHeader("X-Android-Revision-Number", String.valueOf(2));
                }
                Response response = chain.proceed(requestBuilder.build());
                // A rejected token is refreshed and the request is sent again.
                if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    response.close();
                    response = authHelper.refreshOrWait(chain);
                }
                return response;
            });
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(serverUrl);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addCallAdapterFactory(SynchronousCallAdapterFactory.Companion.create());
        builder.client(httpClient.build());
        return builder.build();
    }

    /**
     * LocalDataStorage is backed by DeviceInfo built on the given Context.
     */
    public LocalDataStorage provideContextHelper(Context context) {
        return new DeviceInfo(context);
    }


    /**
     * Returns the WallPostsService. The Function2 lets that service ask which ImageVersion2 of an
     * ImageVersions2 suits the given Float, delegating to GlideImageDisplayer2 with the captured
     * context.
     */
    public PostsService provideImageLoader(final Context context, PostsApi postsService,
                                           Typeface typeface,
                                           MediaUploader uploadService) {
        return new app.model.media.WallPostsService(postsService, typeface, uploadService, new Function2<ImageVersions2, Float, ImageVersion2>() {
            @Override public ImageVersion2 invoke(ImageVersions2 p1, Float p2) {
                return GlideImageDisplayer2.INSTANCE.getVersionForSize(context, p1, p2);
            }
        });
    }

    /**
     * Despite its name, returns PostsRepositoryImpl, which shares the PostsApi, typeface and
     * uploader with provideImageLoader and also takes the uploaded-post store.
     */
    public PostsRepository provideConversationAdapter(PostsApi postsApi,
                                                     Typeface typeface,
                                                     MediaUploader uploadService,
                                                     PostUploadedRepository postStore) {
        return new PostsRepositoryImpl(postsApi, typeface, uploadService, postStore);
    }

    /**
     * Builds ArticleAssetApiImpl over the ArticleApi that provideArticleService returns.
     */
    public ArticleAssetApi provideArticleAssetApi(ArticleApi articleService) {
        return new ArticleAssetApiImpl(articleService);
    }

    /**
     * Builds the comment repository as CommentRepository2 from the comments API, the injected
     * typeface and the session MediaUploader.
     */
    public CommentRepository provideCommentsRepository(CommentsApi apiService,
                                                       Typeface typeface,
                                                       MediaUploader uploadService) {
        return new CommentRepository2(apiService, typeface, uploadService);
    }
}
