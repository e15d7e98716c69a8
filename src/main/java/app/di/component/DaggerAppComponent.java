/*
 * The app's Dagger component (what Dagger generated for AppInjector): providers built from the module methods
 * of ApiModule, AppModule and ContextHolder through the Factory and MembersInjector classes, and the inject(...)
 * methods of AppInjector. Fields of types no module provides are filled with the real classes.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import account.auth.LoginDataVault;
import account.auth.NotificationsRepository;
import activities.repository.ActivitiesRepository;
import api.activities.ActivitiesApi;
import api.analytics.AnalyticsApi;
import api.article.ArticleApi;
import api.comments.CommentsApi;
import uk.co.valroro.disciple.core.service.config.ConfigurationService;
import api.conversation.ConversationApi;
import api.events.EventsApi;
import api.friendaccount.FriendAccountApi;
import api.friendrequests.FriendRequestsApi;
import api.friends.FriendsApi;
import api.giphy.GiphyApi;
import api.groups.GroupsApi;
import app.account.header.AccountFieldInjector;
import app.account.header.AccountFragmentInjector;
import app.analytics.AnalyticsHelperFactory;
import app.analytics.AnalyticsHelperMembersInjector;
import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsReporterFactory;
import app.analytics.AnalyticsReporterMembersInjector;
import app.analytics.AnalyticsSender;
import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsTrackerFactory;
import app.analytics.InviteTracker;
import app.analytics.InviteTrackerImpl;
import app.analytics.RepositoryMembersInjectorFactory;
import app.analytics.TaplyticsTracker;
import app.analytics.UserSessionTracker;
import app.analytics2.DiscipleLogger;
import app.analytics2.PaperTrailLogger;
import app.api.chat.ChatApi;
import app.api.chat.ChatRealtimeApi;
import app.api.hashtag.HashtagApi;
import app.api.livestream.LiveStreamApi;
import app.api.members.MembersApi;
import app.api.mentions.MentionsApi;
import app.api.music.MusicApi;
import app.api.posts.PostsApi;
import app.api.pubnub.PubnubApi;
import app.api.settings.InAppEventBus;
import app.api.startup.StartupApi;
import app.api.stickers.StickersApi;
import app.api.subscription.SubscriptionApi;
import app.application.AccountFactory;
import app.application.AccountServiceFactory;
import app.application.AnalyticsRepositoryFactory;
import app.application.ApiAccountProvider;
import app.application.ApiAccountRepositoryProvider;
import app.application.ApiClientFactory;
import app.application.ApiConfigProvider;
import app.application.ApiDeviceRepositoryProvider;
import app.application.ApiDeviceServiceProvider;
import app.application.ApiErrorException;
import app.application.ApiJsonServiceProvider;
import app.application.ApiRetrofitAltProvider;
import app.application.ApiServiceAFactory;
import app.application.ApiServiceBFactory;
import app.application.ApiServiceLFactory;
import app.application.ApiServiceMFactory;
import app.application.ApiServiceNFactory;
import app.application.ApiServiceOFactory;
import app.application.ApiServiceVFactory;
import app.application.ApiServiceXFactory;
import app.application.ApiServiceZFactory;
import app.application.ApiSessionRepositoryProvider;
import app.application.ApiSettingsRepositoryProvider;
import app.application.ApiStorePrefsProvider;
import app.application.ApiStringProvider;
import app.application.ApiUserServiceProvider;
import app.application.AppDataClearer;
import app.application.AppModule;
import app.application.AppNavigatorFactory;
import app.application.AppRepositoryFactory;
import app.application.ApplicationFactory;
import app.application.ApplicationMembersInjector;
import app.application.ApplicationProvider;
import app.application.ArchiveItemDownloaderFactory;
import app.application.ArchiveServiceFactory;
import app.application.ArchiveStoreFactory;
import app.application.ArticleApiFactory;
import app.application.ArticleAssetApiFactory;
import app.application.AuthApiFactory;
import app.application.CacheFactory;
import app.application.ChatApiFactory;
import app.application.ChatRepositoryFactory;
import app.application.ComponentBFactory;
import app.application.ComponentCFactory;
import app.application.ComponentDFactory;
import app.application.ComponentIFactory;
import app.application.ComponentJFactory;
import app.application.ComponentProvisionFactory;
import app.application.CompositeRepositoryFactory;
import app.application.ConfigFactory;
import app.application.ConfigRepositoryFactory;
import app.application.ContentRepositoryFactory;
import app.application.ContextEncryptorFactory;
import app.application.ContextFactory;
import app.application.ContextHolder;
import app.application.ContextHolderFactory;
import app.application.ContextRepositoryFactory;
import app.application.CoreServiceFactory;
import app.application.DataMapperFactory;
import app.application.DatabaseFactory;
import app.application.DeepLinkExecutorFactory;
import app.application.DiscipleLocationServiceProvider;
import app.application.DownloadApiFactory;
import app.application.FeedDataSourceFactory;
import app.application.GcmApiFactory;
import app.application.GcmRepositoryProvider;
import app.application.GcmServiceProvider;
import app.application.LiveStreamFactory;
import app.application.LiveStreamPresenterFactory;
import app.application.LiveStreamRepositoryFactory;
import app.application.LocalServiceFactory;
import app.application.MainActivityMembersInjector;
import app.application.MediaUploaderFactory;
import app.application.MembersApiFactory;
import app.application.MembersInjectorFactory;
import app.application.MentionsApiFactory;
import app.application.MentionsRepositoryFactory;
import app.application.ModuleServiceFactory;
import app.application.ModuleValueFactory;
import app.application.PrecardServiceFactory;
import app.application.PreferencesFactory;
import app.application.PremiumGateProvider;
import app.application.PreviewCardRepositoryFactory;
import app.application.ProfileRepositoryFactory;
import app.application.ProfileRepositoryFactory2;
import app.application.PushRegistrar;
import app.application.RepositoryFactory;
import app.application.RepositoryFactory2;
import app.application.ResourcesFactory;
import app.application.Retrofit2TokenRefreshener;
import app.application.RetrofitDataServiceFactory;
import app.application.RetrofitFeedServiceFactory;
import app.application.RetrofitServiceFactory;
import app.application.RetrofitUserServiceFactory;
import app.application.ServiceFactory;
import app.application.SettingsServiceFactory;
import app.application.SubscriptionApiFactory;
import app.application.SubscriptionTracker;
import app.application.SubscriptionTrackerFactory;
import app.application.SubscriptionTrackerMembersInjector;
import app.application.SyncJobFactory;
import app.application.TextStyleFactory;
import app.application.ThemeRepositoryFactory;
import app.application.ThreadRepositoryFactory;
import app.application.TypefaceCFactory;
import app.application.TypefaceDFactory;
import app.application.TypefaceFactory;
import app.application.VideoAdServiceFactory;
import app.application.VideoRepositoryFactory;
import app.application.WebServiceFactory;
import app.archive.inject.ArchiveFolderFragmentInjector;
import app.archive.inject.SearchArchiveFragmentInjector;
import app.archive.repository.ArchiveRepository;
import app.article.vm.ArticleFragmentMembersInjector;
import app.attachment.AddCommentPresenter;
import app.attachment.RepositoryInjector;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.billing.android.BillingFlowFactory;
import app.comment.CommentRepository;
import app.comments.ArticleCommentsFragmentMembersInjector;
import app.comments.CommentsAdapter;
import app.comments.CommentsFragmentMembersInjector;
import app.comments.TypefaceMembersInjector;
import app.connectivity.DataSourceMembersInjector;
import app.connectivity.NetworkAvailability;
import app.connectivity.NetworkAvailabilityFactory;
import app.connectivity.NetworkAvailabilityMembersInjector;
import app.connectivity.RedirectResolver;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.dialog.BuyArchiveDialogFragment;
import app.dialog.EmailConfirmationFragment;
import app.dialog.ForceUpgradeDialogFragment;
import app.dialog.OwnedProductsEvent;
import app.dialog.StickerPackDetailsDialog;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2;
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage;
import app.service.session.MediaUploader;
import app.ads.video.VideoAdService;
import app.events.list.EventRepository;
import app.events3.EventListFragmentInjector;
import app.events3.EventViewFragmentInjector;
import app.feed.immersive.CardViewHolderMembersInjector;
import app.feed.immersive.ChannelViewHolderMembersInjector;
import app.feed.immersive.ImmersiveWallPagerAdapter;
import app.feed.immersive.ListItemHolderMembersInjector;
import app.feed.immersive.VerticalPostContentAdapter;
import app.feed.onefeed.CommentInteractionListener;
import app.feed.onefeed.LinkHandlerProvider;
import app.feed.onefeed.LinkPresenterMembersInjector;
import app.feed.onefeed.PostCache;
import app.feed.onefeed.PostListAdapter;
import app.feed.onefeed.PostViewMembersInjector;
import app.fragment.inject.FragmentInjector;
import app.fragment.inject.WallFragment2;
import app.friendrequests.FriendApi;
import app.friends.account.FriendAccountRepository;
import app.friends.list.FriendsListFragment;
import app.friends.list.FriendsPagerFragmentInjector;
import app.functions.BaseActionBarActivity;
import app.functions.BaseActivity;
import app.giphy.GiphyActivityInjector;
import app.giphy.repository.GiphyRepository;
import app.group.membership.GroupMembershipRepository;
import app.groupinfo.GroupInfoFragmentInjector;
import app.groups.convert.GroupRepository;
import app.hashtags.HashtagsRepository;
import app.inject.groups.GroupsFragmentInjector;
import app.inject.livechat.ArtistBroadcastActivityInjector;
import app.inject.livechat.ArtistLiveStreamChatFragmentInjector;
import app.inject.livechat.ExoPlayerFragmentInjector;
import app.inject.livechat.ViewLiveStreamChatFragmentInjector;
import app.inject.livechat.ViewLiveStreamFragmentInjector;
import app.inject.mediaview.MediaViewActivity2MembersInjector;
import app.inject.mediaview.VideoPlayerFragment2MembersInjector;
import app.inject.register.RegisterUserActivityInjector;
import app.inject.search.SearchFragmentInjector;
import app.inject.search.SearchMembersFragmentInjector;
import app.inject.settings.NotificationSettingsFragmentInjector;
import app.inject.settings.UserSettingsFragment2Injector;
import uk.co.valroro.domain.settings.name.ChangeNameDialogFragment2;
import app.inject.settings.second.SecondSettingsInjector;
import app.inject.video.ExoPlayerVODFragmentInjector;
import app.inject.wall.BaseWallFragment;
import app.inject.wall.PostOnWallFragmentMembersInjector;
import app.inject.wall.WallFragmentMembersInjector;
import app.injection.music.albums.MusicAlbumsFragmentMembersInjector;
import app.injection.music.factory.DownloadProgressMonitor2;
import app.injection.music.factory.SharedInstanceProvider;
import app.injection.music.track.MusicTrackFragmentMembersInjector;
import app.injection.notification.NotificationCentreFragmentMembersInjector;
import app.injection.notification.NotificationCentreViewModel;
import app.injection.player.service.MediaPlayerServiceMembersInjector;
import app.invite.copybutton.InviteFragmentInjector;
import app.logging.PapertrailLogger2;
import app.mentions2.MentionsRepository;
import app.mentions3.FriendListFragment;
import app.mentions3.FriendMembersInjector;
import app.mentions3.HashtagSearchFragment;
import app.mentions3.HashtagSearchItemMembersInjector;
import app.menu.MenuAdapter;
import app.messages.members.ChatFragmentMembersInjector;
import app.messages.members.ConversationCreateFragmentMembersInjector;
import app.messages.members.ConversationsFragmentMembersInjector;
import app.messaging.pubnub.PubNubFactory;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;
import app.model.media.PostsService;
import app.music.repository.MusicRepository;
import app.navigation.AppNavigator;
import app.navigation.ContextMembersInjector;
import app.navigation.DeepLinkHandler;
import app.navigation.DeepLinkMembersInjector;
import app.navigation.OrientationMonitor;
import app.navigation.OrientationMonitorFactory;
import app.navigation.PermissionHelper;
import app.navigation.ServiceRepositoryMembersInjector;
import app.navigation.ShareHelper;
import app.navigation.StringResources;
import app.navigation.ToastFactory;
import app.network.LongQueue;
import app.network.LongQueueFactory;
import app.notification.PlayerServiceInjector;
import app.notification.PostSender;
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2;
import app.paywall.PayWallActivityInjector;
import app.playback.MediaPlayerServicePresenter;
import app.premium.PremiumGate;
import app.profile.posts.FriendAccountFragmentInjector;
import app.pubnub.PubNubRepository;
import app.repository.device.FriendRequestsRepository;
import app.repository.settings.SettingsRepository;
import app.repository.store.StartupRepository;
import app.stickers2.StickersRepository;
import app.stream.StreamController;
import app.stream.impl.LiveStreamController;
import app.stream.impl.LiveStreamControllerMembersInjector;
import app.ui.fragment.AddCommentFragment;
import app.ui.fragment.BaseFragment2;
import app.ui.fragment.BaseSearchFragment;
import app.ui.fragment.ChatFragmentInjector;
import app.ui.fragment.LiveStreamPostDialog;
import app.ui.fragment.MenuFragmentInjector;
import app.ui.fragment.PostFragmentInjector;
import app.ui.fragment.WallPagerImmersiveFragmentInjector;
import app.ui.injection.OnboardingWebActivityMembersInjector;
import app.ui.injection.StartupActivityMembersInjector;
import app.ui.injection.TermsPolicyActivityMembersInjector;
import app.ui.injection.WelcomeImageActivityMembersInjector;
import app.upload.DiscipleLocationService;
import app.upload.ServiceInjector;
import app.util.intent.WebViewFragmentInjector;
import app.video.repository.VideoRepository;
import app.welcome.WelcomeVideoActivityInjector;
import article.api.ArticleAssetApi;
import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.activity.MagicLinkCodeActivity;
import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.activity.MainActivity;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.activity.startup.PrePayWallActivity;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.analytics.AnalyticsEventsFacade_MembersInjector;
import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.analytics.AnalyticsService_MembersInjector;
import uk.co.valroro.api.MessageServiceInstantiate;
import uk.co.valroro.api.MessageServiceInstantiate_MembersInjector;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.GcmReceiverNew;
import uk.co.valroro.dialog.BandwidthDialogFragment;
import uk.co.valroro.dialog.DiscipleDialogFragment;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository2;
import uk.co.valroro.disciple.core.service.account.AccountService;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;
import uk.co.valroro.disciple.core.service.gcm.GcmService;
import uk.co.valroro.disciple.core.service.precard.PrecardService;
import uk.co.valroro.disciple.core.service.settings.SettingsService;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.account.RegisterAccountActivity;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;
import uk.co.valroro.domain.archive.SearchArchiveFragment;
import uk.co.valroro.domain.article.ArticleFragment;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;
import uk.co.valroro.domain.comments.CommentsFragment;
import uk.co.valroro.domain.events.EventListFragment;
import uk.co.valroro.domain.events.EventViewFragment;
import uk.co.valroro.domain.friend.FriendAccountFragment;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment;
import uk.co.valroro.domain.giphy.GiphyActivity;
import uk.co.valroro.domain.groupInfo.GroupInfoFragment;
import uk.co.valroro.domain.groups.GroupsFragment;
import uk.co.valroro.domain.groupselect.SelectGroupActivity;
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity2;
import uk.co.valroro.domain.livechat.ArtistLiveStreamChatFragment;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2;
import uk.co.valroro.domain.livechat.ViewLiveStreamChatFragment;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment2;
import uk.co.valroro.domain.members.MembersFragment;
import uk.co.valroro.domain.messages.ChatFragment2;
import uk.co.valroro.domain.messages.ConversationCreateFragment;
import uk.co.valroro.domain.messages.ConversationsFragment;
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.trackview.MusicTrackFragment;
import uk.co.valroro.domain.notificationcentre.NotificationCentreFragment;
import uk.co.valroro.domain.register.RegisterUserActivity;
import uk.co.valroro.domain.search.SearchFragment;
import uk.co.valroro.domain.search.SearchMembersFragment;
import uk.co.valroro.domain.settings.NotificationSettingsFragment;
import uk.co.valroro.domain.settings.UserSettingsFragment2;
import uk.co.valroro.domain.v2.invite.InviteFragment;
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2;
import uk.co.valroro.domain.video.MediaViewActivity2;
import uk.co.valroro.domain.video.VideoPlayerFragment2;
import uk.co.valroro.domain.wall.PostOnWallFragment;
import uk.co.valroro.domain.wall.WallFragment;
import uk.co.valroro.domain.webview.WebViewFragment;
import uk.co.valroro.domain.welcome.WelcomeVideoActivity;
import uk.co.valroro.fragment.MenuFragment;
import uk.co.valroro.fragment.WallPagerImmersiveFragment;
import com.danikula.videocache.HttpProxyCacheServer;
import app.client.core.dialog.CloseableDialog;
import app.client.core.dialog.PaymentDialog;
import app.feed.onefeed.OneFeedPostsListAdapter;
import app.domain.posts.PostClickListener;
import app.client.core.features.poll.PollFragment;
import app.client.core.features.settings.email.EmailChangeDialog;
import app.email.dialog.event.ChangeEmailDialog;
import app.email.dialog.event.FirstSettingsInjector;
import app.account.header.AvatarChooser;
import app.attachment.AttachMediaPresenter;

/**
 * The application's object graph (written in the form of the code Dagger generated for it): providers are
 * built from the module methods of {@link AppModule}, {@link ApiModule} and {@link ContextHolder} through the
 * generated Factory classes, and every {@code inject(...)} of {@link AppInjector} runs the target's
 * MembersInjector. Bindings are singletons (DoubleCheck), as the app keeps one of each.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppInjector {

  // ---- AppModule ----
  private Provider<Application> provideApplicationProvider;
  private Provider<Context> provideContextProvider;
  private Provider<DiscipleApplication> provideDiscipleApplicationProvider;
  private Provider<DiscipleLocationService> provideTrackerProvider;
  private Provider<DiscipleLogger> provideAuthStoreProvider;
  private Provider<PermissionHelper> provideDeviceInfoProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<ShareHelper> provideSettingsProvider;
  private Provider<StringResources> provideLocaleResourcesProvider;
  private Provider<TaplyticsTracker> provideEventDispatcherProvider;
  private Provider<ToastFactory> provideFeatureFlagsProvider;
  private Provider<AnalyticsSender> provideAnalyticsSinkProvider;
  private Provider<HttpProxyCacheServer> provideSocialSdkProvider;
  private Provider<ApiErrorException> provideErrorHandlerProvider;
  private Provider<InviteTracker> provideBackgroundTrackerProvider;
  private Provider<LoginDataVault> provideEncryptorProvider;
  private Provider<ConfigurationService> provideAppConfigProvider;
  private Provider<AppRepository> provideAppRepositoryProvider;
  private Provider<PremiumGate> providePremiumGateProvider;
  private Provider<LiveStreamRepository2> provideLiveStreamRepositoryProvider;
  private Provider<StreamController> providePlayerProvider;
  private Provider<MediaPlayerServicePresenter> provideMediaPlayerPresenterProvider;
  private Provider<PaperTrailLogger> provideAnalyticsHelperProvider;
  private Provider<DeepLinkExecutor> provideDeepLinkExecutorProvider;
  private Provider<BillingFlowFactory> provideFeedControllerProvider;

  // ---- ApiModule ----
  private Provider<Gson> provideGsonProvider;
  private Provider<String> provideServerUrlProvider;
  private Provider<Retrofit2TokenRefreshener> provideAuthHelperProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<Typeface> provideRegularTypefaceProvider;
  private Provider<Typeface> provideBoldTypefaceProvider;
  private Provider<Typeface> provideSecondaryBoldTypefaceProvider;
  private Provider<AnalyticsApi> provideAnalyticsServiceProvider;
  private Provider<ActivitiesApi> provideActivitiesServiceProvider;
  private Provider<AccountService> provideAccountServiceProvider;
  private Provider<ArchiveService> provideArchiveServiceProvider;
  private Provider<ArticleApi> provideArticleServiceProvider;
  private Provider<ChatApi> provideChatServiceProvider;
  private Provider<CommentsApi> provideCommentsServiceProvider;
  private Provider<ConversationApi> provideConversationServiceProvider;
  private Provider<EventsApi> provideEventsServiceProvider;
  private Provider<FriendAccountApi> provideFriendAccountServiceProvider;
  private Provider<FriendsApi> provideSolmeRiaServiceProvider;
  private Provider<FriendRequestsApi> provideFriendRequestsServiceProvider;
  private Provider<GcmService> provideGcmServiceProvider;
  private Provider<GiphyApi> provideGiphyServiceProvider;
  private Provider<GroupsApi> provideGroupsServiceProvider;
  private Provider<HashtagApi> provideHashtagsServiceProvider;
  private Provider<LiveStreamApi> provideLiveStreamServiceProvider;
  private Provider<MembersApi> provideMembersServiceProvider;
  private Provider<MentionsApi> provideMentionsServiceProvider;
  private Provider<MusicApi> provideMusicServiceProvider;
  private Provider<PostsApi> providePostsServiceProvider;
  private Provider<PrecardService> providePrecardServiceProvider;
  private Provider<PubnubApi> providePubNubServiceProvider;
  private Provider<StartupApi> provideStartupServiceProvider;
  private Provider<StickersApi> provideStickersServiceProvider;
  private Provider<SubscriptionApi> provideBillingServiceProvider;
  private Provider<VideoAdService> provideVideoServiceProvider;
  private Provider<LocalDataStorage> provideContextHelperProvider;
  private Provider<MediaUploader> provideUploadRepositoryProvider;
  private Provider<InAppEventBus> provideSettingsCacheProvider;
  private Provider<SettingsService> provideSettingsServiceProvider;
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;
  private Provider<GroupRepository> provideGroupRepositoryProvider;
  private Provider<AccountRepository> provideAccountRepositoryProvider;
  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;
  private Provider<ArchiveRepository> provideArchiveRepositoryProvider;
  private Provider<ArchiveItemDownloader> provideArchiveItemDownloaderProvider;
  private Provider<ActivitiesRepository> provideActivitiesRepositoryProvider;
  private Provider<StartupRepository> provideStartupRepositoryProvider;
  private Provider<PubNubRepository> providePubNubRepositoryProvider;
  private Provider<PubNubFactory> providePubNubFactoryProvider;
  private Provider<ChatRealtimeApi> provideChatBackendProvider;
  private Provider<NotificationsRepository> provideAuthRepositoryProvider;
  private Provider<SubscriptionRepository> provideBillingClientProvider;
  private Provider<EventRepository> provideEventRepositoryProvider;
  private Provider<FriendRequestsRepository> provideFriendRequestsRepositoryProvider;
  private Provider<FriendAccountRepository> provideFriendAccountRepositoryProvider;
  private Provider<FriendApi> provideFriendApiProvider;
  private Provider<GcmRepository> provideGcmRepositoryProvider;
  private Provider<GiphyRepository> provideGiphyRepositoryProvider;
  private Provider<GroupMembershipRepository> provideGroupMembershipRepositoryProvider;
  private Provider<HashtagsRepository> provideHashtagsRepositoryProvider;
  private Provider<ChatRepository2> provideStreamRepositoryProvider;
  private Provider<PreviewCardRepository2> providePreviewCardRepositoryProvider;
  private Provider<ConversationsRepository> provideConversationRepositoryProvider;
  private Provider<MusicRepository> provideMusicRepositoryProvider;
  private Provider<VideoRepository> provideArticleRepositoryProvider;
  private Provider<StickersRepository> provideStickersRepositoryProvider;
  private Provider<MentionsRepository> provideMentionsRepositoryProvider;
  private Provider<PostUploadedRepository> provideChatAdapterProvider;
  private Provider<PushRegistrar> provideGcmHelperProvider;
  private Provider<PostsService> provideImageLoaderProvider;
  private Provider<PostsRepository> provideConversationAdapterProvider;
  private Provider<ArticleAssetApi> provideArticleAssetApiProvider;
  private Provider<CommentRepository> provideCommentsRepositoryProvider;

  // ---- constructor-injected classes ----
  private MembersInjector<UserSessionTracker> userSessionTrackerMembersInjector;
  private Provider<UserSessionTracker> userSessionTrackerProvider;
  private MembersInjector<AnalyticsReporter> analyticsReporterMembersInjector;
  private Provider<AnalyticsReporter> analyticsReporterProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private MembersInjector<SubscriptionTracker> subscriptionTrackerMembersInjector;
  private Provider<SubscriptionTracker> subscriptionTrackerProvider;
  private MembersInjector<AppDataClearer> appDataClearerMembersInjector;
  private Provider<AppDataClearer> appDataClearerProvider;
  private MembersInjector<NetworkAvailability> networkAvailabilityMembersInjector;
  private Provider<NetworkAvailability> networkAvailabilityProvider;
  private MembersInjector<OrientationMonitor> orientationMonitorMembersInjector;
  private Provider<OrientationMonitor> orientationMonitorProvider;
  private Provider<LongQueue> longQueueProvider;
  private MembersInjector<PostSender> postSenderMembersInjector;
  private Provider<PostSender> postSenderProvider;

  // ---- members injectors of the inject(...) targets ----
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseActionBarActivity> baseActionBarActivityMembersInjector;
  private MembersInjector<BaseFragment2> baseFragment2MembersInjector;
  private MembersInjector<DiscipleApplication> discipleApplicationMembersInjector;
  private MembersInjector<StartupActivity> startupActivityMembersInjector;
  private MembersInjector<OnboardingWebActvity> onboardingWebActvityMembersInjector;
  private MembersInjector<TermsPolicyActivity> termsPolicyActivityMembersInjector;
  private MembersInjector<WelcomeImageActivity> welcomeImageActivityMembersInjector;
  private MembersInjector<WelcomeVideoActivity> welcomeVideoActivityMembersInjector;
  private MembersInjector<RegisterUserActivity> registerUserActivityMembersInjector;
  private MembersInjector<AnalyticsEventsFacade> analyticsEventsFacadeMembersInjector;
  private MembersInjector<AnalyticsService> analyticsServiceMembersInjector;
  private MembersInjector<MessageServiceInstantiate> messageServiceInstantiateMembersInjector;
  private MembersInjector<AccountFragment> accountFragmentMembersInjector;
  private MembersInjector<ArchiveFolderFragment> archiveFolderFragmentMembersInjector;
  private MembersInjector<SearchArchiveFragment> searchArchiveFragmentMembersInjector;
  private MembersInjector<WebViewFragment> webViewFragmentMembersInjector;
  private MembersInjector<ArticleFragment> articleFragmentMembersInjector;
  private MembersInjector<ArticleCommentsFragment> articleCommentsFragmentMembersInjector;
  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
  private MembersInjector<EventListFragment> eventListFragmentMembersInjector;
  private MembersInjector<EventViewFragment> eventViewFragmentMembersInjector;
  private MembersInjector<FriendAccountFragment> friendAccountFragmentMembersInjector;
  private MembersInjector<FriendsPagerFragment> friendsPagerFragmentMembersInjector;
  private MembersInjector<GiphyActivity> giphyActivityMembersInjector;
  private MembersInjector<GroupInfoFragment> groupInfoFragmentMembersInjector;
  private MembersInjector<GroupsFragment> groupsFragmentMembersInjector;
  private MembersInjector<ExoPlayerVODFragment2> exoPlayerVODFragment2MembersInjector;
  private MembersInjector<ArtistBroadcastActivity2> artistBroadcastActivity2MembersInjector;
  private MembersInjector<ArtistLiveStreamChatFragment> artistLiveStreamChatFragmentMembersInjector;
  private MembersInjector<ExoPlayerFragment2> exoPlayerFragment2MembersInjector;
  private MembersInjector<ViewLiveStreamChatFragment> viewLiveStreamChatFragmentMembersInjector;
  private MembersInjector<ViewLiveStreamFragment2> viewLiveStreamFragment2MembersInjector;
  private MembersInjector<ChatFragment2> chatFragment2MembersInjector;
  private MembersInjector<ConversationCreateFragment> conversationCreateFragmentMembersInjector;
  private MembersInjector<ConversationsFragment> conversationsFragmentMembersInjector;
  private MembersInjector<MusicAlbumsFragment> musicAlbumsFragmentMembersInjector;
  private MembersInjector<MediaPlayerService3> mediaPlayerService3MembersInjector;
  private MembersInjector<MusicTrackFragment> musicTrackFragmentMembersInjector;
  private MembersInjector<NotificationCentreFragment> notificationCentreFragmentMembersInjector;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private MembersInjector<SearchMembersFragment> searchMembersFragmentMembersInjector;
  private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
  private MembersInjector<UserSettingsFragment2> userSettingsFragment2MembersInjector;
  private MembersInjector<InviteFragment> inviteFragmentMembersInjector;
  private MembersInjector<PayWallActivityV2> payWallActivityV2MembersInjector;
  private MembersInjector<MediaViewActivity2> mediaViewActivity2MembersInjector;
  private MembersInjector<VideoPlayerFragment2> videoPlayerFragment2MembersInjector;
  private MembersInjector<PostOnWallFragment> postOnWallFragmentMembersInjector;
  private MembersInjector<WallFragment> wallFragmentMembersInjector;
  private MembersInjector<MenuFragment> menuFragmentMembersInjector;
  private MembersInjector<WallPagerImmersiveFragment> wallPagerImmersiveFragmentMembersInjector;
  private MembersInjector<ImmersiveWallPagerAdapter> immersiveWallPagerAdapterMembersInjector;
  private MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> noSubscriptionHolderMembersInjector;
  private MembersInjector<VerticalPostContentAdapter.WebHolder> webHolderMembersInjector;
  private MembersInjector<InviteTrackerImpl> inviteTrackerImplMembersInjector;
  private MembersInjector<HashtagSearchFragment> hashtagSearchFragmentMembersInjector;
  private MembersInjector<FriendListFragment> friendListFragmentMembersInjector;
  private MembersInjector<CommentInteractionListener> commentInteractionListenerMembersInjector;
  private MembersInjector<PostListAdapter> postListAdapterMembersInjector;
  private MembersInjector<ChangeNameDialogFragment2> changeNameDialogMembersInjector;
  private MembersInjector<AvatarChooser> avatarChooserMembersInjector;
  private MembersInjector<NoSubscriptionDialogV2> noSubscriptionDialogMembersInjector;
  private MembersInjector<WallFragment2> wallFragment2MembersInjector;
  private MembersInjector<CommentsAdapter> commentsAdapterMembersInjector;
  private MembersInjector<AddCommentFragment> addCommentFragmentMembersInjector;
  private MembersInjector<LiveStreamPostDialog> liveStreamPostDialogMembersInjector;
  private MembersInjector<DeepLinkHandler> deepLinkHandlerMembersInjector;
  private MembersInjector<AppNavigator> appNavigatorMembersInjector;
  private MembersInjector<LiveStreamController> liveStreamControllerMembersInjector;
  private MembersInjector<RedirectResolver> redirectResolverMembersInjector;
  private MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector;
  private MembersInjector<DiscipleLocationService> locationServiceMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    final ApiModule apiModule = builder.apiModule;

    // AppModule: no dependencies
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
    this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
    this.provideDiscipleApplicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
    this.provideTrackerProvider = DoubleCheck.provider(DiscipleLocationServiceProvider.create(appModule));
    this.provideAuthStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModule));
    this.provideDeviceInfoProvider = DoubleCheck.provider(ComponentProvisionFactory.create(appModule));
    this.provideResourcesProvider = DoubleCheck.provider(ResourcesFactory.create(appModule));
    this.provideSettingsProvider = DoubleCheck.provider(ComponentBFactory.create(appModule));
    this.provideLocaleResourcesProvider = DoubleCheck.provider(ComponentCFactory.create(appModule));
    this.provideEventDispatcherProvider = DoubleCheck.provider(ComponentIFactory.create(appModule));
    this.provideFeatureFlagsProvider = DoubleCheck.provider(ComponentDFactory.create(appModule));
    this.provideAnalyticsSinkProvider = DoubleCheck.provider(ComponentJFactory.create(appModule));
    this.provideSocialSdkProvider = DoubleCheck.provider(ModuleValueFactory.create(appModule));
    this.provideErrorHandlerProvider = DoubleCheck.provider(ContextHolderFactory.create(appModule));
    this.provideBackgroundTrackerProvider =
        DoubleCheck.provider(AppNavigatorFactory.create(appModule, provideApplicationProvider));
    this.provideEncryptorProvider =
        DoubleCheck.provider(ContextEncryptorFactory.create(appModule, provideContextProvider));

    // Gson, server URL, Retrofit
    this.provideGsonProvider = DoubleCheck.provider(PreferencesFactory.create(apiModule, provideApplicationProvider));
    this.provideServerUrlProvider = DoubleCheck.provider(ApiStringProvider.create(apiModule, provideApplicationProvider));
    this.provideAuthHelperProvider = DoubleCheck.provider(ApiAccountProvider.create(
        apiModule, provideServerUrlProvider, provideGsonProvider, provideEncryptorProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(ApiRetrofitAltProvider.create(
        apiModule, provideServerUrlProvider, provideGsonProvider, provideAuthHelperProvider, provideEncryptorProvider));
    this.provideRegularTypefaceProvider = DoubleCheck.provider(TypefaceFactory.create(apiModule, provideContextProvider));
    this.provideBoldTypefaceProvider = DoubleCheck.provider(TypefaceCFactory.create(apiModule, provideContextProvider));
    this.provideSecondaryBoldTypefaceProvider = DoubleCheck.provider(TypefaceDFactory.create(apiModule, provideContextProvider));

    // Api / Service objects over Retrofit
    this.provideAnalyticsServiceProvider = DoubleCheck.provider(ApiServiceBFactory.create(apiModule, provideRetrofitProvider));
    this.provideActivitiesServiceProvider = DoubleCheck.provider(ApiServiceAFactory.create(apiModule, provideRetrofitProvider));
    this.provideAccountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideArchiveServiceProvider = DoubleCheck.provider(ArchiveServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideArticleServiceProvider = DoubleCheck.provider(ArticleApiFactory.create(apiModule, provideRetrofitProvider));
    this.provideChatServiceProvider = DoubleCheck.provider(ChatApiFactory.create(apiModule, provideRetrofitProvider));
    this.provideCommentsServiceProvider = DoubleCheck.provider(RetrofitDataServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideConversationServiceProvider = DoubleCheck.provider(RetrofitFeedServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideEventsServiceProvider = DoubleCheck.provider(RetrofitServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideFriendAccountServiceProvider = DoubleCheck.provider(ApiClientFactory.create(apiModule, provideRetrofitProvider));
    this.provideSolmeRiaServiceProvider = DoubleCheck.provider(ApiDeviceServiceProvider.create(apiModule, provideRetrofitProvider));
    this.provideFriendRequestsServiceProvider = DoubleCheck.provider(ApiJsonServiceProvider.create(apiModule, provideRetrofitProvider));
    this.provideGcmServiceProvider = DoubleCheck.provider(GcmServiceProvider.create(apiModule, provideRetrofitProvider));
    this.provideGiphyServiceProvider = DoubleCheck.provider(ApiServiceLFactory.create(apiModule, provideRetrofitProvider));
    this.provideGroupsServiceProvider = DoubleCheck.provider(ApiServiceMFactory.create(apiModule, provideRetrofitProvider));
    this.provideHashtagsServiceProvider = DoubleCheck.provider(ApiServiceNFactory.create(apiModule, provideRetrofitProvider));
    this.provideLiveStreamServiceProvider = DoubleCheck.provider(ApiServiceOFactory.create(apiModule, provideRetrofitProvider));
    this.provideMembersServiceProvider = DoubleCheck.provider(MembersApiFactory.create(apiModule, provideRetrofitProvider));
    this.provideMentionsServiceProvider = DoubleCheck.provider(MentionsApiFactory.create(apiModule, provideRetrofitProvider));
    this.provideMusicServiceProvider = DoubleCheck.provider(RetrofitUserServiceFactory.create(apiModule, provideRetrofitProvider));
    this.providePostsServiceProvider = DoubleCheck.provider(AuthApiFactory.create(apiModule, provideRetrofitProvider));
    this.providePrecardServiceProvider = DoubleCheck.provider(PrecardServiceFactory.create(apiModule, provideRetrofitProvider));
    this.providePubNubServiceProvider = DoubleCheck.provider(ApiUserServiceProvider.create(apiModule, provideRetrofitProvider));
    this.provideStartupServiceProvider = DoubleCheck.provider(ApiServiceVFactory.create(apiModule, provideRetrofitProvider));
    this.provideStickersServiceProvider = DoubleCheck.provider(ApiServiceZFactory.create(apiModule, provideRetrofitProvider));
    this.provideBillingServiceProvider = DoubleCheck.provider(SubscriptionApiFactory.create(apiModule, provideRetrofitProvider));
    // VideoAdServiceFactory is Factory<VideoAdService> over provideVideoService (VideoService): joins VideoAdService = VideoService
    this.provideVideoServiceProvider = DoubleCheck.provider(VideoAdServiceFactory.create(apiModule, provideRetrofitProvider));
    this.provideSettingsServiceProvider = DoubleCheck.provider(
        SettingsServiceFactory.create(apiModule, provideContextProvider, provideRetrofitProvider));
    this.provideSettingsCacheProvider = DoubleCheck.provider(ModuleServiceFactory.create(apiModule));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(
        ApiSettingsRepositoryProvider.create(apiModule, provideSettingsCacheProvider, provideSettingsServiceProvider));
    this.provideContextHelperProvider = DoubleCheck.provider(DownloadApiFactory.create(apiModule, provideContextProvider));

    // Uploads: ApiStorePrefsProvider gives provideAppStorage's S3 uploader; MediaUploaderFactory gives
    // provideUploadRepository's MediaUploader over it.
    final Provider<app.posts.response.MediaUploader> s3UploaderProvider =
        DoubleCheck.provider(ApiStorePrefsProvider.create(apiModule, provideContextProvider));
    this.provideUploadRepositoryProvider = DoubleCheck.provider(
        MediaUploaderFactory.create(apiModule, provideRetrofitProvider, s3UploaderProvider));

    // AppModule: configuration and app repository
    this.provideAppConfigProvider = DoubleCheck.provider(
        DatabaseFactory.create(appModule, provideContextProvider, provideGsonProvider, provideRetrofitProvider));
    this.provideAppRepositoryProvider = DoubleCheck.provider(
        AppRepositoryFactory.create(appModule, provideContextProvider, provideAppConfigProvider, provideContextHelperProvider));
    this.providePremiumGateProvider = DoubleCheck.provider(PremiumGateProvider.create(appModule, provideAppConfigProvider));

    // Repositories
    this.provideGroupRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(apiModule, provideGroupsServiceProvider));
    // ApiSessionRepositoryProvider is Factory<AccountService2> over provideAccountRepository: joins AccountService2 = AccountRepository
    this.provideAccountRepositoryProvider = DoubleCheck.provider(ApiSessionRepositoryProvider.create(
        apiModule, provideAccountServiceProvider, provideUploadRepositoryProvider, provideGroupRepositoryProvider,
        provideApplicationProvider, provideEncryptorProvider));
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(AnalyticsRepositoryFactory.create(
        apiModule, provideAnalyticsServiceProvider, provideAppRepositoryProvider, provideAccountRepositoryProvider));
    this.provideArchiveRepositoryProvider = DoubleCheck.provider(
        ArchiveStoreFactory.create(apiModule, provideArchiveServiceProvider, provideApplicationProvider));
    this.provideArchiveItemDownloaderProvider = DoubleCheck.provider(
        ArchiveItemDownloaderFactory.create(apiModule, provideApplicationProvider, provideArchiveServiceProvider));
    this.provideActivitiesRepositoryProvider = DoubleCheck.provider(
        CacheFactory.create(apiModule, provideApplicationProvider, provideActivitiesServiceProvider));
    this.provideStartupRepositoryProvider = DoubleCheck.provider(WebServiceFactory.create(apiModule, provideStartupServiceProvider));
    this.providePubNubRepositoryProvider = DoubleCheck.provider(ConfigFactory.create(apiModule, providePubNubServiceProvider));
    this.providePubNubFactoryProvider = DoubleCheck.provider(
        RepositoryFactory2.create(apiModule, provideAppRepositoryProvider, providePubNubRepositoryProvider));
    this.provideChatBackendProvider = DoubleCheck.provider(
        ContextRepositoryFactory.create(apiModule, provideContextProvider, providePubNubFactoryProvider, provideGsonProvider));
    // ApiAccountRepositoryProvider is Factory<NotificationsRepository> over provideAuthRepository: joins NotificationsRepository = AuthRepository
    this.provideAuthRepositoryProvider = DoubleCheck.provider(ApiAccountRepositoryProvider.create(
        apiModule, provideChatBackendProvider, provideGsonProvider, provideStartupRepositoryProvider, provideAppRepositoryProvider));
    // ThreadRepositoryFactory's AppLogger is provideBillingClient's DiscipleLogger
    this.provideBillingClientProvider = DoubleCheck.provider(ThreadRepositoryFactory.create(
        apiModule, provideAuthStoreProvider, provideAppRepositoryProvider, provideAccountRepositoryProvider,
        provideStartupRepositoryProvider));
    this.provideEventRepositoryProvider = DoubleCheck.provider(ServiceFactory.create(apiModule, provideEventsServiceProvider));
    this.provideFriendRequestsRepositoryProvider = DoubleCheck.provider(
        ApiDeviceRepositoryProvider.create(apiModule, provideSolmeRiaServiceProvider));
    this.provideFriendAccountRepositoryProvider = DoubleCheck.provider(
        DataMapperFactory.create(apiModule, provideFriendAccountServiceProvider));
    this.provideFriendApiProvider = DoubleCheck.provider(SyncJobFactory.create(apiModule, provideFriendRequestsServiceProvider));
    this.provideGcmRepositoryProvider = DoubleCheck.provider(GcmRepositoryProvider.create(apiModule, provideGcmServiceProvider));
    this.provideGiphyRepositoryProvider = DoubleCheck.provider(LocalServiceFactory.create(apiModule, provideGiphyServiceProvider));
    this.provideGroupMembershipRepositoryProvider = DoubleCheck.provider(
        ProfileRepositoryFactory2.create(apiModule, provideMembersServiceProvider));
    this.provideHashtagsRepositoryProvider = DoubleCheck.provider(AccountFactory.create(apiModule, provideHashtagsServiceProvider));
    this.providePreviewCardRepositoryProvider = DoubleCheck.provider(PreviewCardRepositoryFactory.create(
        apiModule, provideGsonProvider, provideAppRepositoryProvider, provideChatBackendProvider, providePrecardServiceProvider));
    this.provideConversationRepositoryProvider = DoubleCheck.provider(
        FeedDataSourceFactory.create(apiModule, provideConversationServiceProvider));
    this.provideMusicRepositoryProvider = DoubleCheck.provider(CoreServiceFactory.create(apiModule, provideMusicServiceProvider));
    this.provideArticleRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(apiModule, provideVideoServiceProvider));
    this.provideStickersRepositoryProvider = DoubleCheck.provider(ApiServiceXFactory.create(apiModule, provideStickersServiceProvider));
    this.provideMentionsRepositoryProvider = DoubleCheck.provider(
        MentionsRepositoryFactory.create(apiModule, provideMentionsServiceProvider));
    this.provideChatAdapterProvider = DoubleCheck.provider(
        ProfileRepositoryFactory.create(apiModule, provideChatBackendProvider, provideAppRepositoryProvider));
    // GcmApiFactory is Factory<GcmManager> over provideGcmHelper: joins GcmManager = PushRegistrar
    this.provideGcmHelperProvider = DoubleCheck.provider(
        GcmApiFactory.create(apiModule, provideDiscipleApplicationProvider, provideGcmRepositoryProvider));
    this.provideImageLoaderProvider = DoubleCheck.provider(TextStyleFactory.create(
        apiModule, provideContextProvider, providePostsServiceProvider, provideRegularTypefaceProvider,
        provideUploadRepositoryProvider));
    this.provideConversationAdapterProvider = DoubleCheck.provider(ThemeRepositoryFactory.create(
        apiModule, providePostsServiceProvider, provideRegularTypefaceProvider, provideUploadRepositoryProvider,
        provideChatAdapterProvider));
    this.provideArticleAssetApiProvider = DoubleCheck.provider(
        ArticleAssetApiFactory.create(apiModule, provideArticleServiceProvider));
    this.provideCommentsRepositoryProvider = DoubleCheck.provider(ContentRepositoryFactory.create(
        apiModule, provideCommentsServiceProvider, provideRegularTypefaceProvider, provideUploadRepositoryProvider));

    // AppModule methods that take repositories
    this.provideLiveStreamRepositoryProvider = DoubleCheck.provider(LiveStreamRepositoryFactory.create(
        appModule, provideLiveStreamServiceProvider, provideAuthStoreProvider, provideGroupRepositoryProvider,
        provideChatBackendProvider, provideAppConfigProvider, provideAppRepositoryProvider));
    this.providePlayerProvider = DoubleCheck.provider(LiveStreamFactory.create(appModule, provideLiveStreamRepositoryProvider));
    this.provideMediaPlayerPresenterProvider = DoubleCheck.provider(
        ConfigRepositoryFactory.create(appModule, provideMusicRepositoryProvider));
    this.provideAnalyticsHelperProvider = DoubleCheck.provider(
        ChatRepositoryFactory.create(appModule, provideAccountRepositoryProvider));
    this.provideDeepLinkExecutorProvider = DoubleCheck.provider(DeepLinkExecutorFactory.create(
        appModule, providePostsServiceProvider, provideMembersServiceProvider, provideAuthRepositoryProvider,
        provideAnalyticsRepositoryProvider));
    // ArticleViewContract (LiveStreamPresenterFactory) is provideStreamRepository's ChatRepository; its RealtimeClient is Gson
    this.provideStreamRepositoryProvider = DoubleCheck.provider(LiveStreamPresenterFactory.create(
        apiModule, provideAccountRepositoryProvider, provideAppRepositoryProvider, provideChatBackendProvider,
        provideChatServiceProvider, provideBillingClientProvider, provideLiveStreamRepositoryProvider, provideGsonProvider));

    // Constructor-injected classes (their factories take their members injectors)
    this.userSessionTrackerMembersInjector = AnalyticsHelperMembersInjector.create(
        provideAnalyticsSinkProvider, provideBillingClientProvider, provideEncryptorProvider);
    this.userSessionTrackerProvider = DoubleCheck.provider(AnalyticsHelperFactory.create(userSessionTrackerMembersInjector));
    this.analyticsReporterMembersInjector = AnalyticsReporterMembersInjector.create(
        provideAnalyticsSinkProvider, provideEventDispatcherProvider, provideAnalyticsRepositoryProvider);
    this.analyticsReporterProvider = DoubleCheck.provider(
        AnalyticsReporterFactory.create(analyticsReporterMembersInjector, provideAnalyticsSinkProvider));
    this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(provideAnalyticsSinkProvider));
    this.subscriptionTrackerMembersInjector = SubscriptionTrackerMembersInjector.create(
        provideContextProvider, provideAccountRepositoryProvider);
    this.subscriptionTrackerProvider = DoubleCheck.provider(SubscriptionTrackerFactory.create(subscriptionTrackerMembersInjector));
    this.appDataClearerMembersInjector = MainActivityMembersInjector.create(
        provideContextHelperProvider, provideGcmHelperProvider, provideBillingClientProvider,
        provideAccountRepositoryProvider, provideAuthRepositoryProvider, provideEncryptorProvider);
    this.appDataClearerProvider = DoubleCheck.provider(MembersInjectorFactory.create(appDataClearerMembersInjector));
    this.networkAvailabilityMembersInjector = NetworkAvailabilityMembersInjector.create(provideContextProvider);
    this.networkAvailabilityProvider = DoubleCheck.provider(NetworkAvailabilityFactory.create(networkAvailabilityMembersInjector));
    this.orientationMonitorMembersInjector = ContextMembersInjector.create(provideContextProvider);
    this.orientationMonitorProvider = OrientationMonitorFactory.create(orientationMonitorMembersInjector);
    this.longQueueProvider = LongQueueFactory.create(MembersInjectors.<LongQueue>noOp());
    this.postSenderMembersInjector = PlayerServiceInjector.create(
        provideContextProvider, providePreviewCardRepositoryProvider, provideAuthStoreProvider);
    this.postSenderProvider = app.notification.ServiceFactory.create(postSenderMembersInjector);

    // BillingFlowFactory: AppEventLogger is provideFeedController's DiscipleLogger
    this.provideFeedControllerProvider = DoubleCheck.provider(CompositeRepositoryFactory.create(
        appModule, provideAuthStoreProvider, provideBillingServiceProvider, provideAppRepositoryProvider,
        userSessionTrackerProvider, subscriptionTrackerProvider, provideStartupRepositoryProvider,
        provideBillingClientProvider));

    // Base classes: BaseActivity has no injected fields; BaseActionBarActivity's fields have no generated injector
    // in the tree, so they are set here. BaseFragment2's fields come from ChatFragmentInjector.
    this.baseActivityMembersInjector = MembersInjectors.noOp();
    this.baseActionBarActivityMembersInjector = new MembersInjector<BaseActionBarActivity>() {
      @Override public void injectMembers(BaseActionBarActivity instance) {
        baseActivityMembersInjector.injectMembers(instance);
        instance.mRepo = provideAppRepositoryProvider.get();
        instance.mAccountRepository = provideAccountRepositoryProvider.get();
        instance.mPushNotificationsParser = provideDeepLinkExecutorProvider.get();
        instance.mStartupRepository = provideStartupRepositoryProvider.get();
        instance.mUserUpdatesRepo = provideAuthRepositoryProvider.get();
        instance.mLocalDataStorage = provideContextHelperProvider.get();
        instance.mSubscriptionRepository = provideBillingClientProvider.get();
        instance.mLiveStreamRepository = provideLiveStreamRepositoryProvider.get();
        instance.mBillingFlowFactory = provideFeedControllerProvider.get();
      }
    };
    this.baseFragment2MembersInjector = ChatFragmentInjector.create(
        MembersInjectors.noOp(), provideBillingClientProvider, provideAccountRepositoryProvider,
        provideErrorHandlerProvider, LinkHandlerProvider.getInstance(), analyticsReporterProvider,
        provideAppRepositoryProvider);
    final MembersInjector recyclerFragmentMembersInjector = baseFragment2MembersInjector;
    final MembersInjector baseWallFragmentMembersInjector = baseFragment2MembersInjector;
    final MembersInjector baseSearchFragmentMembersInjector = baseFragment2MembersInjector;
    final MembersInjector baseConversationFragmentMembersInjector = baseFragment2MembersInjector;

    // ApplicationMembersInjector: LocationService is provideTracker's DiscipleLocationService
    this.discipleApplicationMembersInjector = ApplicationMembersInjector.create(
        MembersInjectors.noOp(), userSessionTrackerProvider, provideEventDispatcherProvider, provideTrackerProvider,
        provideBillingClientProvider, provideAppRepositoryProvider, provideAppConfigProvider,
        provideStartupRepositoryProvider);
    this.startupActivityMembersInjector = StartupActivityMembersInjector.create(
        baseActivityMembersInjector, provideDeepLinkExecutorProvider, provideBillingClientProvider,
        provideAppRepositoryProvider, provideAccountRepositoryProvider, provideStartupRepositoryProvider,
        provideEncryptorProvider);
    this.onboardingWebActvityMembersInjector = OnboardingWebActivityMembersInjector.create(
        baseActionBarActivityMembersInjector, networkAvailabilityProvider);
    this.termsPolicyActivityMembersInjector = TermsPolicyActivityMembersInjector.create(
        baseActionBarActivityMembersInjector, networkAvailabilityProvider);
    this.welcomeImageActivityMembersInjector = WelcomeImageActivityMembersInjector.create(
        baseActionBarActivityMembersInjector, networkAvailabilityProvider);
    // WelcomeVideoActivityInjector: its obfuscated f_2 is HttpProxyCacheServer (field cacheProxy); AnalyticsLogger is DiscipleLogger
    this.welcomeVideoActivityMembersInjector = WelcomeVideoActivityInjector.create(
        baseActionBarActivityMembersInjector, provideSocialSdkProvider, provideAuthStoreProvider);
    this.registerUserActivityMembersInjector = RegisterUserActivityInjector.create(
        baseActionBarActivityMembersInjector, provideFeatureFlagsProvider, provideGcmHelperProvider);
    this.analyticsEventsFacadeMembersInjector = AnalyticsEventsFacade_MembersInjector.create(
        provideAppRepositoryProvider, provideAppConfigProvider);
    this.analyticsServiceMembersInjector = AnalyticsService_MembersInjector.create(
        MembersInjectors.noOp(), provideAppRepositoryProvider, provideAccountRepositoryProvider);
    this.messageServiceInstantiateMembersInjector = MessageServiceInstantiate_MembersInjector.create(provideChatBackendProvider);
    this.accountFragmentMembersInjector = AccountFragmentInjector.create(
        baseWallFragmentMembersInjector, provideConversationAdapterProvider, provideChatAdapterProvider,
        provideAuthStoreProvider, provideDiscipleApplicationProvider);
    this.archiveFolderFragmentMembersInjector = ArchiveFolderFragmentInjector.create(
        recyclerFragmentMembersInjector, provideBillingServiceProvider, provideArchiveRepositoryProvider,
        provideArchiveItemDownloaderProvider, provideDeepLinkExecutorProvider);
    this.searchArchiveFragmentMembersInjector = SearchArchiveFragmentInjector.create(
        baseSearchFragmentMembersInjector, provideArchiveRepositoryProvider, provideBillingServiceProvider);
    this.webViewFragmentMembersInjector = WebViewFragmentInjector.create(baseFragment2MembersInjector, provideEncryptorProvider);
    this.articleFragmentMembersInjector = ArticleFragmentMembersInjector.create(
        (MembersInjector) webViewFragmentMembersInjector, provideLocaleResourcesProvider, provideArticleAssetApiProvider,
        provideSettingsProvider);
    this.articleCommentsFragmentMembersInjector = ArticleCommentsFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, networkAvailabilityProvider, analyticsReporterProvider,
        provideCommentsRepositoryProvider, provideConversationAdapterProvider, provideDiscipleApplicationProvider);
    this.commentsFragmentMembersInjector = CommentsFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, analyticsReporterProvider, provideConversationAdapterProvider,
        provideCommentsRepositoryProvider, provideDiscipleApplicationProvider);
    this.eventListFragmentMembersInjector = EventListFragmentInjector.create(
        recyclerFragmentMembersInjector, provideEventRepositoryProvider, provideDeepLinkExecutorProvider);
    this.eventViewFragmentMembersInjector = EventViewFragmentInjector.create(
        baseFragment2MembersInjector, provideDeepLinkExecutorProvider, provideEventRepositoryProvider);
    this.friendAccountFragmentMembersInjector = FriendAccountFragmentInjector.create(
        baseWallFragmentMembersInjector, provideConversationAdapterProvider, provideFriendAccountRepositoryProvider,
        provideFriendApiProvider, provideConversationRepositoryProvider, provideDiscipleApplicationProvider,
        provideFeatureFlagsProvider);
    this.friendsPagerFragmentMembersInjector = FriendsPagerFragmentInjector.create(
        (MembersInjector) baseFragment2MembersInjector, provideFriendAccountRepositoryProvider, provideFriendRequestsRepositoryProvider,
        provideFriendApiProvider);
    this.giphyActivityMembersInjector = GiphyActivityInjector.create(baseActivityMembersInjector, provideGiphyRepositoryProvider);
    this.groupInfoFragmentMembersInjector = GroupInfoFragmentInjector.create(
        baseFragment2MembersInjector, provideGroupMembershipRepositoryProvider, provideGroupRepositoryProvider,
        provideLocaleResourcesProvider);
    this.groupsFragmentMembersInjector = GroupsFragmentInjector.create(
        baseFragment2MembersInjector, provideGroupRepositoryProvider, provideLocaleResourcesProvider,
        provideStartupRepositoryProvider, provideAuthRepositoryProvider);
    this.exoPlayerVODFragment2MembersInjector = ExoPlayerVODFragmentInjector.create(
        baseFragment2MembersInjector, provideArticleRepositoryProvider, provideAnalyticsHelperProvider,
        provideConversationAdapterProvider, provideEventDispatcherProvider, provideContextHelperProvider);
    this.artistBroadcastActivity2MembersInjector = ArtistBroadcastActivityInjector.create(
        baseActionBarActivityMembersInjector, provideAuthStoreProvider, provideAnalyticsHelperProvider, providePlayerProvider,
        longQueueProvider, orientationMonitorProvider, providePubNubRepositoryProvider);
    this.artistLiveStreamChatFragmentMembersInjector = ArtistLiveStreamChatFragmentInjector.create(
        MembersInjectors.noOp(), provideStreamRepositoryProvider, provideAuthStoreProvider);
    this.exoPlayerFragment2MembersInjector = ExoPlayerFragmentInjector.create(
        MembersInjectors.noOp(), provideAccountRepositoryProvider, provideContextProvider, provideBillingClientProvider,
        provideLiveStreamRepositoryProvider, provideAppRepositoryProvider, provideAnalyticsHelperProvider,
        provideAuthStoreProvider, analyticsTrackerProvider);
    this.viewLiveStreamChatFragmentMembersInjector = ViewLiveStreamChatFragmentInjector.create(
        baseFragment2MembersInjector, provideAppRepositoryProvider, provideStreamRepositoryProvider);
    this.viewLiveStreamFragment2MembersInjector = ViewLiveStreamFragmentInjector.create(
        baseFragment2MembersInjector, provideAuthStoreProvider, provideAnalyticsHelperProvider,
        provideLiveStreamRepositoryProvider, provideGroupRepositoryProvider, analyticsTrackerProvider);
    this.chatFragment2MembersInjector = ChatFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, provideConversationRepositoryProvider, provideFriendApiProvider,
        provideAuthRepositoryProvider, provideAuthStoreProvider);
    this.conversationCreateFragmentMembersInjector = ConversationCreateFragmentMembersInjector.create(
        baseConversationFragmentMembersInjector, provideConversationRepositoryProvider, provideFriendApiProvider);
    this.conversationsFragmentMembersInjector = ConversationsFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, provideConversationRepositoryProvider, provideFriendApiProvider);
    this.musicAlbumsFragmentMembersInjector = MusicAlbumsFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, provideMusicRepositoryProvider);
    this.mediaPlayerService3MembersInjector = MediaPlayerServiceMembersInjector.create(
        MembersInjectors.noOp(), provideMediaPlayerPresenterProvider);
    this.musicTrackFragmentMembersInjector = MusicTrackFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, provideMusicRepositoryProvider, SharedInstanceProvider.getInstance(),
        provideLocaleResourcesProvider);
    this.notificationCentreFragmentMembersInjector = NotificationCentreFragmentMembersInjector.create(
        recyclerFragmentMembersInjector, provideActivitiesRepositoryProvider, provideDeepLinkExecutorProvider,
        analyticsReporterProvider);
    this.searchFragmentMembersInjector = SearchFragmentInjector.create(
        baseSearchFragmentMembersInjector, provideGroupRepositoryProvider, provideHashtagsRepositoryProvider,
        provideConversationRepositoryProvider, analyticsReporterProvider);
    this.searchMembersFragmentMembersInjector = SearchMembersFragmentInjector.create(
        baseSearchFragmentMembersInjector, provideGroupRepositoryProvider, provideHashtagsRepositoryProvider,
        provideConversationRepositoryProvider, analyticsReporterProvider);
    this.notificationSettingsFragmentMembersInjector = NotificationSettingsFragmentInjector.create(
        MembersInjectors.noOp(), provideSettingsRepositoryProvider, provideAccountRepositoryProvider,
        analyticsReporterProvider);
    this.userSettingsFragment2MembersInjector = UserSettingsFragment2Injector.create(
        MembersInjectors.noOp(), provideAppRepositoryProvider, provideGcmHelperProvider, appDataClearerProvider,
        provideBillingClientProvider, provideChatBackendProvider, provideAccountRepositoryProvider,
        provideContextHelperProvider, provideAuthStoreProvider);
    this.inviteFragmentMembersInjector = InviteFragmentInjector.create(
        MembersInjectors.noOp(), provideAccountRepositoryProvider, provideBackgroundTrackerProvider);
    this.payWallActivityV2MembersInjector = PayWallActivityInjector.create(
        baseActionBarActivityMembersInjector, providePremiumGateProvider, appDataClearerProvider, provideAuthStoreProvider);
    this.mediaViewActivity2MembersInjector = MediaViewActivity2MembersInjector.create(
        MembersInjectors.noOp(), provideArticleRepositoryProvider, provideAuthStoreProvider);
    this.videoPlayerFragment2MembersInjector = VideoPlayerFragment2MembersInjector.create(
        baseFragment2MembersInjector, analyticsReporterProvider, provideArticleRepositoryProvider);
    this.postOnWallFragmentMembersInjector = PostOnWallFragmentMembersInjector.create(
        baseConversationFragmentMembersInjector, provideAnalyticsHelperProvider, provideAuthStoreProvider,
        analyticsReporterProvider, networkAvailabilityProvider, postSenderProvider, provideConversationAdapterProvider,
        provideContextHelperProvider, provideLiveStreamRepositoryProvider);
    this.wallFragmentMembersInjector = WallFragmentMembersInjector.create(
        baseWallFragmentMembersInjector, provideConversationAdapterProvider, provideChatAdapterProvider,
        provideGroupRepositoryProvider, provideHashtagsRepositoryProvider, provideAuthRepositoryProvider,
        provideDiscipleApplicationProvider, networkAvailabilityProvider, provideAuthStoreProvider);
    this.menuFragmentMembersInjector = MenuFragmentInjector.create(
        baseFragment2MembersInjector, provideAuthRepositoryProvider, provideBackgroundTrackerProvider);
    this.wallPagerImmersiveFragmentMembersInjector = WallPagerImmersiveFragmentInjector.create(
        baseFragment2MembersInjector, provideHashtagsRepositoryProvider, provideConversationAdapterProvider,
        provideChatAdapterProvider, provideGroupRepositoryProvider, provideAuthStoreProvider);
    this.immersiveWallPagerAdapterMembersInjector = ListItemHolderMembersInjector.create(
        MembersInjectors.noOp(), provideBillingClientProvider, provideArticleRepositoryProvider,
        provideAppRepositoryProvider);
    this.noSubscriptionHolderMembersInjector = CardViewHolderMembersInjector.create(
        MembersInjectors.noOp(), provideBillingClientProvider, provideAppRepositoryProvider, provideAuthStoreProvider);
    this.webHolderMembersInjector = ChannelViewHolderMembersInjector.create(
        MembersInjectors.noOp(), provideDeepLinkExecutorProvider, analyticsReporterProvider, provideAppRepositoryProvider,
        provideBillingClientProvider);
    this.inviteTrackerImplMembersInjector = RepositoryMembersInjectorFactory.create(
        provideAppRepositoryProvider, provideAppConfigProvider);
    this.hashtagSearchFragmentMembersInjector = HashtagSearchItemMembersInjector.create(
        MembersInjectors.noOp(), provideMentionsRepositoryProvider);
    this.friendListFragmentMembersInjector = FriendMembersInjector.create(
        MembersInjectors.noOp(), provideMentionsRepositoryProvider);
    this.commentInteractionListenerMembersInjector = LinkPresenterMembersInjector.create(
        analyticsReporterProvider, provideConversationAdapterProvider, provideCommentsRepositoryProvider,
        provideDeepLinkExecutorProvider, provideAccountRepositoryProvider, LinkHandlerProvider.getInstance(),
        provideBackgroundTrackerProvider);
    this.postListAdapterMembersInjector = PostViewMembersInjector.create(
        MembersInjectors.noOp(), provideRegularTypefaceProvider, provideBoldTypefaceProvider,
        provideBackgroundTrackerProvider);
    this.changeNameDialogMembersInjector = SecondSettingsInjector.create(
        MembersInjectors.noOp(), provideSettingsRepositoryProvider, provideAccountRepositoryProvider);
    this.avatarChooserMembersInjector = AccountFieldInjector.create(provideAccountRepositoryProvider);
    this.noSubscriptionDialogMembersInjector = app.paywall.DialogFragmentInjector.create(
        MembersInjectors.noOp(), provideBillingClientProvider, provideAuthStoreProvider);
    this.wallFragment2MembersInjector = FragmentInjector.create(
        MembersInjectors.noOp(), provideImageLoaderProvider, provideGroupRepositoryProvider);
    this.commentsAdapterMembersInjector = TypefaceMembersInjector.create(
        MembersInjectors.noOp(), provideRegularTypefaceProvider, provideBoldTypefaceProvider,
        provideBackgroundTrackerProvider);
    this.addCommentFragmentMembersInjector = PostFragmentInjector.create(
        MembersInjectors.noOp(), provideBillingClientProvider, provideAppRepositoryProvider,
        provideAccountRepositoryProvider, postSenderProvider, provideBillingServiceProvider);
    this.liveStreamPostDialogMembersInjector = app.ui.fragment.DialogFragmentInjector.create(
        MembersInjectors.noOp(), provideAccountRepositoryProvider);
    this.deepLinkHandlerMembersInjector = ServiceRepositoryMembersInjector.create(
        provideBillingClientProvider, provideAppRepositoryProvider);
    this.appNavigatorMembersInjector = DeepLinkMembersInjector.create(
        provideBillingClientProvider, provideDeepLinkExecutorProvider, provideAccountRepositoryProvider,
        provideAppRepositoryProvider);
    this.liveStreamControllerMembersInjector = LiveStreamControllerMembersInjector.create(
        MembersInjectors.noOp(), provideAnalyticsHelperProvider);
    this.redirectResolverMembersInjector = DataSourceMembersInjector.create(provideEncryptorProvider);
    this.addCommentPresenterMembersInjector = RepositoryInjector.create(
        provideCommentsRepositoryProvider, analyticsReporterProvider, provideAppRepositoryProvider);
    // ServiceInjector is MembersInjector<DiscipleLocationService>: joins LocationService = DiscipleLocationService
    this.locationServiceMembersInjector = ServiceInjector.create(
        provideDeviceInfoProvider, provideContextHelperProvider, provideAccountRepositoryProvider);
  }

  /** The application itself, for code that reaches the graph through DiscipleApplication. */
  public AppRepository appRepository() {
    return provideAppRepositoryProvider.get();
  }

  // ---- AppInjector ----

  @Override public void inject(InvisibleLogoutActivityHelper instance) {
    instance.appDataClearer = appDataClearerProvider.get();
  }

  @Override public void inject(MagicLinkCodeActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MagicLinkEmailActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MainActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
    // MainActivity's only own field (no generated injector in the tree)
    instance.conversationsRepository = provideConversationRepositoryProvider.get();
    instance.activitiesRepository = provideActivitiesRepositoryProvider.get();
  }

  @Override public void inject(PasswordresetActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(OnboardingWebActvity instance) {
    onboardingWebActvityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(PrePayWallActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(StartupActivity instance) {
    startupActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(TermsPolicyActivity instance) {
    termsPolicyActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WelcomeImageActivity instance) {
    welcomeImageActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(AnalyticsEventsFacade instance) {
    analyticsEventsFacadeMembersInjector.injectMembers(instance);
  }

  @Override public void inject(AnalyticsService instance) {
    analyticsServiceMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MessageServiceInstantiate instance) {
    messageServiceInstantiateMembersInjector.injectMembers(instance);
  }

  @Override public void inject(DiscipleApplication instance) {
    discipleApplicationMembersInjector.injectMembers(instance);
  }

  @Override public void inject(GcmReceiverNew instance) {
    // no generated injector in the tree
    instance.pnManager = provideDeepLinkExecutorProvider.get();
  }

  @Override public void inject(BandwidthDialogFragment instance) {
    // no generated injector in the tree; its connection tester is the constructor-injected LongQueue
    instance.connectionHelper = longQueueProvider.get();
  }

  @Override public void inject(DiscipleDialogFragment instance) {
    MembersInjectors.<DiscipleDialogFragment>noOp().injectMembers(instance);
  }

  @Override public void inject(AccountFragment instance) {
    accountFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(EditAccountActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(RegisterAccountActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ArchiveFolderFragment instance) {
    archiveFolderFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(SearchArchiveFragment instance) {
    searchArchiveFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ArticleFragment instance) {
    articleFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ArticleCommentsFragment instance) {
    articleCommentsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(CommentsFragment instance) {
    commentsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(EventListFragment instance) {
    eventListFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(EventViewFragment instance) {
    eventViewFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(FriendAccountFragment instance) {
    friendAccountFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(FriendsPagerFragment instance) {
    friendsPagerFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(GiphyActivity instance) {
    giphyActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(GroupInfoFragment instance) {
    groupInfoFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(GroupsFragment instance) {
    groupsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(SelectGroupActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ExoPlayerVODFragment2 instance) {
    exoPlayerVODFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(ArtistBroadcastActivity2 instance) {
    artistBroadcastActivity2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(ArtistLiveStreamChatFragment instance) {
    artistLiveStreamChatFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ExoPlayerFragment2 instance) {
    exoPlayerFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(ViewLiveStreamChatFragment instance) {
    viewLiveStreamChatFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ViewLiveStreamFragment2 instance) {
    viewLiveStreamFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(MembersFragment instance) {
    recyclerFragmentMembersInjector().injectMembers(instance);
    // no generated injector in the tree: its two fields are filled here
    instance.membersRepository = provideGroupMembershipRepositoryProvider.get();
    instance.friendsRepository = provideFriendApiProvider.get();
  }

  @Override public void inject(ChatFragment2 instance) {
    chatFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(ConversationCreateFragment instance) {
    conversationCreateFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ConversationsFragment instance) {
    conversationsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MusicAlbumsFragment instance) {
    musicAlbumsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MediaPlayerService3 instance) {
    mediaPlayerService3MembersInjector.injectMembers(instance);
  }

  @Override public void inject(MusicTrackFragment instance) {
    musicTrackFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(NotificationCentreFragment instance) {
    notificationCentreFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(RegisterUserActivity instance) {
    registerUserActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(SearchFragment instance) {
    searchFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(SearchMembersFragment instance) {
    searchMembersFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(NotificationSettingsFragment instance) {
    notificationSettingsFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(UserSettingsFragment2 instance) {
    userSettingsFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(InviteFragment instance) {
    inviteFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(PayWallActivityV2 instance) {
    payWallActivityV2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(MediaViewActivity2 instance) {
    mediaViewActivity2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(VideoPlayerFragment2 instance) {
    videoPlayerFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(PostOnWallFragment instance) {
    postOnWallFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WallFragment instance) {
    wallFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WebViewFragment instance) {
    webViewFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WelcomeVideoActivity instance) {
    welcomeVideoActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MenuFragment instance) {
    menuFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WallPagerImmersiveFragment instance) {
    wallPagerImmersiveFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(BaseActionBarActivity instance) {
    baseActionBarActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(BaseActivity instance) {
    baseActivityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(MenuAdapter instance) {
    MembersInjectors.<MenuAdapter>noOp().injectMembers(instance);
  }

  @Override public void inject(ImmersiveWallPagerAdapter instance) {
    immersiveWallPagerAdapterMembersInjector.injectMembers(instance);
  }

  @Override public void inject(VerticalPostContentAdapter.NoSubscriptionHolder instance) {
    noSubscriptionHolderMembersInjector.injectMembers(instance);
  }

  @Override public void inject(VerticalPostContentAdapter.WebHolder instance) {
    webHolderMembersInjector.injectMembers(instance);
  }

  @Override public void inject(SubscriptionTracker instance) {
    subscriptionTrackerMembersInjector.injectMembers(instance);
  }

  @Override public void inject(InviteTrackerImpl instance) {
    inviteTrackerImplMembersInjector.injectMembers(instance);
  }

  @Override public void inject(BuyArchiveDialogFragment instance) {
    // no generated injector in the tree; its FacebookEvents is the SubscriptionTracker (logPurchaseDetails)
    instance.facebookEvents = subscriptionTrackerProvider.get();
    instance.userSessionTracker = userSessionTrackerProvider.get();
  }

  @Override public void inject(EmailConfirmationFragment instance) {
    instance.accountRepository = provideAccountRepositoryProvider.get();
  }

  @Override public void inject(ForceUpgradeDialogFragment instance) {
    instance.appRepository = provideAppRepositoryProvider.get();
  }

  @Override public void inject(CloseableDialog instance) {
    MembersInjectors.<CloseableDialog>noOp().injectMembers(instance);
  }

  @Override public void inject(StickerPackDetailsDialog instance) {
    MembersInjectors.<StickerPackDetailsDialog>noOp().injectMembers(instance);
  }

  @Override public void inject(PaymentDialog instance) {
    instance.subscriptionRepository = provideBillingClientProvider.get();
  }

  @Override public void inject(OwnedProductsEvent instance) {
    instance.stickersRepository = provideStickersRepositoryProvider.get();
  }

  @Override public void inject(HashtagSearchFragment instance) {
    hashtagSearchFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(FriendListFragment instance) {
    friendListFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(NotificationCentreViewModel instance) {
    MembersInjectors.<NotificationCentreViewModel>noOp().injectMembers(instance);
  }

  @Override public void inject(PollFragment instance) {
    instance.postsRepository = provideConversationAdapterProvider.get();
  }

  @Override public void inject(CommentInteractionListener instance) {
    commentInteractionListenerMembersInjector.injectMembers(instance);
  }

  @Override public void inject(OneFeedPostsListAdapter instance) {
    MembersInjectors.<OneFeedPostsListAdapter>noOp().injectMembers(instance);
  }

  @Override public void inject(PostClickListener instance) {
    instance.postsRepository = provideConversationAdapterProvider.get();
  }

  @Override public void inject(PostListAdapter instance) {
    postListAdapterMembersInjector.injectMembers(instance);
  }

  @Override public void inject(EmailChangeDialog instance) {
    instance.settingsRepository = provideSettingsRepositoryProvider.get();
  }

  @Override public void inject(ChangeEmailDialog instance) {
    FirstSettingsInjector.create(MembersInjectors.noOp(), provideAccountRepositoryProvider, provideSettingsRepositoryProvider)
        .injectMembers(instance);
  }

  @Override public void inject(ChangeNameDialogFragment2 instance) {
    changeNameDialogMembersInjector.injectMembers(instance);
  }

  @Override public void inject(AvatarChooser instance) {
    avatarChooserMembersInjector.injectMembers(instance);
  }

  @Override public void inject(NoSubscriptionDialogV2 instance) {
    noSubscriptionDialogMembersInjector.injectMembers(instance);
  }

  @Override public void inject(WallFragment2 instance) {
    wallFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(BaseWallFragment instance) {
    baseFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(CommentsAdapter instance) {
    commentsAdapterMembersInjector.injectMembers(instance);
  }

  @Override public void inject(FriendsListFragment instance) {
    recyclerFragmentMembersInjector().injectMembers(instance);
  }

  @Override public void inject(AddCommentFragment instance) {
    addCommentFragmentMembersInjector.injectMembers(instance);
  }

  @Override public void inject(BaseFragment2 instance) {
    baseFragment2MembersInjector.injectMembers(instance);
  }

  @Override public void inject(BaseSearchFragment instance) {
    recyclerFragmentMembersInjector().injectMembers(instance);
  }

  @Override public void inject(LiveStreamPostDialog instance) {
    liveStreamPostDialogMembersInjector.injectMembers(instance);
  }

  @Override public void inject(ShareHelper instance) {
    MembersInjectors.<ShareHelper>noOp().injectMembers(instance);
  }

  @Override public void inject(DeepLinkHandler instance) {
    deepLinkHandlerMembersInjector.injectMembers(instance);
  }

  @Override public void inject(AppNavigator instance) {
    appNavigatorMembersInjector.injectMembers(instance);
  }

  @Override public void inject(LiveStreamController instance) {
    liveStreamControllerMembersInjector.injectMembers(instance);
  }

  @Override public void inject(NetworkAvailability instance) {
    networkAvailabilityMembersInjector.injectMembers(instance);
  }

  @Override public void inject(RedirectResolver instance) {
    redirectResolverMembersInjector.injectMembers(instance);
  }

  @Override public void inject(PapertrailLogger2 instance) {
    MembersInjectors.<PapertrailLogger2>noOp().injectMembers(instance);
  }

  @Override public void inject(AddCommentPresenter instance) {
    addCommentPresenterMembersInjector.injectMembers(instance);
  }

  @Override public void inject(AttachMediaPresenter instance) {
    MembersInjectors.<AttachMediaPresenter>noOp().injectMembers(instance);
  }

  @Override public void inject(DiscipleLocationService instance) {
    locationServiceMembersInjector.injectMembers(instance);
  }

  /** RecyclerFragment / BaseRecyclerFragment2 are BaseFragment2s. */
  private MembersInjector recyclerFragmentMembersInjector() {
    return baseFragment2MembersInjector;
  }

  public static final class Builder {
    private AppModule appModule;
    private ApiModule apiModule;
    private ContextHolder pubnubModule;

    private Builder() {
    }

    public DaggerAppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (pubnubModule == null) {
        throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder getAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setApiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder setPubnubModule(ContextHolder pubnubModule) {
      this.pubnubModule = Preconditions.checkNotNull(pubnubModule);
      return this;
    }
  }
}
