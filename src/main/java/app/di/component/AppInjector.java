/*
 * Declares one inject overload per target type, spanning activities, fragments, dialogs, adapters,
 * view holders, services, presenters and helpers. Each takes an object that already exists and
 * returns nothing, so any work happens on that object in place. Java chooses the overload from the
 * argument's compile-time type, so a caller holding a subclass reference reaches the nearest
 * declared supertype's overload when its own type has none. A type with no overload of its own or
 * of a supertype needs a new declaration here and a matching implementation, or calls for it fail
 * to compile.
 */
package app.di.component;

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
import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.api.MessageServiceInstantiate;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.GcmReceiverNew;
import uk.co.valroro.dialog.BandwidthDialogFragment;
import uk.co.valroro.dialog.DiscipleDialogFragment;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.account.RegisterAccountActivity;
import uk.co.valroro.domain.archive.ArchiveFolderFragment;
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

import app.functions.BaseActionBarActivity;
import app.functions.BaseActivity;
import app.menu.MenuAdapter;
import app.feed.immersive.ImmersiveWallPagerAdapter;
import app.feed.immersive.VerticalPostContentAdapter;
import app.application.SubscriptionTracker;
import app.analytics.InviteTrackerImpl;
import app.dialog.BuyArchiveDialogFragment;
import app.dialog.EmailConfirmationFragment;
import app.dialog.ForceUpgradeDialogFragment;
import app.client.core.dialog.CloseableDialog;
import app.dialog.StickerPackDetailsDialog;
import app.client.core.dialog.PaymentDialog;
import app.dialog.OwnedProductsEvent;
import app.mentions3.HashtagSearchFragment;
import app.mentions3.FriendListFragment;
import app.injection.notification.NotificationCentreViewModel;
import app.client.core.features.poll.PollFragment;
import app.feed.onefeed.CommentInteractionListener;
import app.feed.onefeed.OneFeedPostsListAdapter;
import app.domain.posts.PostClickListener;
import app.feed.onefeed.PostListAdapter;
import app.client.core.features.settings.email.EmailChangeDialog;
import app.email.dialog.event.ChangeEmailDialog;
import uk.co.valroro.domain.settings.name.ChangeNameDialogFragment2;
import app.account.header.AvatarChooser;
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2;
import app.fragment.inject.WallFragment2;
import app.inject.wall.BaseWallFragment;
import app.comments.CommentsAdapter;
import app.ui.fragment.AddCommentFragment;
import app.ui.fragment.BaseFragment2;
import app.ui.fragment.BaseSearchFragment;
import app.ui.fragment.LiveStreamPostDialog;
import app.navigation.DeepLinkHandler;
import app.navigation.ShareHelper;
import app.navigation.AppNavigator;
import app.stream.impl.LiveStreamController;
import app.connectivity.NetworkAvailability;
import app.connectivity.RedirectResolver;
import app.logging.PapertrailLogger2;
import app.attachment.AddCommentPresenter;
import app.attachment.AttachMediaPresenter;
import app.upload.DiscipleLocationService;
import app.friends.list.FriendsListFragment;

/**
 * Every method shares the name inject and differs only by parameter type, so no two overloads may
 * take the same type; parameter names are not part of the signature.
 */
public interface AppInjector {
	/**
	 * These overloads take types from uk.co.valroro.activity and its startup subpackage; any
	 * implementing class must supply a body for each of them, as for every later overload.
	 */
	void inject(InvisibleLogoutActivityHelper invisibleLogoutActivityHelper);

	void inject(MagicLinkCodeActivity magicLinkCodeActivity);

	void inject(MagicLinkEmailActivity magicLinkEmailActivity);

	void inject(MainActivity mainActivity);

	void inject(PasswordresetActivity passwordresetActivity);

	void inject(OnboardingWebActvity onboardingWebActvity);

	void inject(PrePayWallActivity prePayWallActivity);

	void inject(StartupActivity startupActivity);

	void inject(TermsPolicyActivity termsPolicyActivity);

	void inject(WelcomeImageActivity welcomeImageActivity);

	/**
	 * AnalyticsEventsFacade and AnalyticsService come from uk.co.valroro.analytics, not from
	 * app.analytics where AnalyticsReporter lives, so the imports decide which types these
	 * overloads accept.
	 */
	void inject(AnalyticsEventsFacade analyticsEventsFacade);

	void inject(AnalyticsService analyticsService);

	void inject(MessageServiceInstantiate messageServiceInstantiate);

	/**
	 * Because inject returns void it cannot hand back a different object; whichever
	 * DiscipleApplication instance the caller passes is the one affected.
	 */
	void inject(DiscipleApplication discipleApplication);

	void inject(GcmReceiverNew gcmReceiverNew);

	void inject(BandwidthDialogFragment bandwidthDialogFragment);

	void inject(DiscipleDialogFragment discipleDialogFragment);

	void inject(AccountFragment accountFragment);

	void inject(EditAccountActivity editAccountActivity);

	void inject(RegisterAccountActivity registerAccountActivity);

	void inject(ArchiveFolderFragment archiveFolderFragment);

	void inject(SearchArchiveFragment searchArchiveFragment);

	void inject(ArticleFragment articleFragment);

	void inject(ArticleCommentsFragment articleCommentsFragment);

	void inject(CommentsFragment commentsFragment);

	void inject(EventListFragment eventListFragment);

	void inject(EventViewFragment eventViewFragment);

	void inject(FriendAccountFragment friendAccountFragment);

	void inject(FriendsPagerFragment friendsPagerFragment);

	void inject(GiphyActivity giphyActivity);

	void inject(GroupInfoFragment groupInfoFragment);

	void inject(GroupsFragment groupsFragment);

	void inject(SelectGroupActivity selectGroupActivity);

	/**
	 * Types ending in 2 or 3, such as ExoPlayerVODFragment2 or MediaPlayerService3, are distinct
	 * classes, and only the exact imported type selects each overload.
	 */
	void inject(ExoPlayerVODFragment2 exoPlayerVODFragment2);

	void inject(ArtistBroadcastActivity2 artistBroadcastActivity2);

	void inject(ArtistLiveStreamChatFragment artistLiveStreamChatFragment);

	void inject(ExoPlayerFragment2 exoPlayerFragment2);

	void inject(ViewLiveStreamChatFragment viewLiveStreamChatFragment);

	void inject(ViewLiveStreamFragment2 viewLiveStreamFragment2);

	void inject(MembersFragment membersFragment);

	void inject(ChatFragment2 chatFragment2);

	void inject(ConversationCreateFragment conversationCreateFragment);

	void inject(ConversationsFragment conversationsFragment);

	void inject(MusicAlbumsFragment musicAlbumsFragment);

	void inject(MediaPlayerService3 mediaPlayerService3);

	void inject(MusicTrackFragment musicTrackFragment);

	void inject(NotificationCentreFragment notificationCentreFragment);

	void inject(RegisterUserActivity registerUserActivity);

	void inject(SearchFragment searchFragment);

	void inject(SearchMembersFragment searchMembersFragment);

	void inject(NotificationSettingsFragment notificationSettingsFragment);

	void inject(UserSettingsFragment2 userSettingsFragment2);

	void inject(InviteFragment inviteFragment);

	void inject(PayWallActivityV2 payWallActivityV2);

	void inject(MediaViewActivity2 mediaViewActivity2);

	void inject(VideoPlayerFragment2 videoPlayerFragment2);

	void inject(PostOnWallFragment postOnWallFragment);

	/**
	 * WallFragment here and WallFragment2 and BaseWallFragment further down are separate
	 * overloads. If an argument's static type were a subtype of two unrelated declared types, the
	 * call would be ambiguous and would need a cast.
	 */
	void inject(WallFragment wallFragment);

	void inject(WebViewFragment webViewFragment);

	void inject(WelcomeVideoActivity welcomeVideoActivity);

	void inject(MenuFragment menuFragment);

	void inject(WallPagerImmersiveFragment wallPagerImmersiveFragment);

	/**
	 * BaseActionBarActivity and BaseActivity accept any subclass by widening, so a subclass
	 * without its own overload still compiles here, but reaches only what this base overload
	 * handles.
	 */
	void inject(BaseActionBarActivity baseActionBarActivity);

	void inject(BaseActivity baseActivity);

	void inject(MenuAdapter menuAdapter);

	void inject(ImmersiveWallPagerAdapter immersiveWallPagerAdapter);

	/**
	 * The nested holder types are named through their outer class VerticalPostContentAdapter, so
	 * these two overloads rely on that single import.
	 */
	void inject(VerticalPostContentAdapter.NoSubscriptionHolder noSubscriptionHolder);

	void inject(VerticalPostContentAdapter.WebHolder webHolder);

	void inject(SubscriptionTracker subscriptionTracker);

	/**
	 * RepositoryMembersInjectorFactory in app.analytics fills InviteTrackerImpl's appRepository
	 * and configurationService fields when its injectMembers runs.
	 */
	void inject(InviteTrackerImpl inviteTrackerImpl);

	void inject(BuyArchiveDialogFragment buyArchiveDialogFragment);

	void inject(EmailConfirmationFragment emailConfirmationFragment);

	void inject(ForceUpgradeDialogFragment forceUpgradeDialogFragment);

	void inject(CloseableDialog closeableDialog);

	void inject(StickerPackDetailsDialog stickerPackDetailsDialog);

	void inject(PaymentDialog paymentDialog);

	void inject(OwnedProductsEvent ownedProductsEvent);

	void inject(HashtagSearchFragment hashtagSearchFragment);

	void inject(FriendListFragment friendListFragment);

	/**
	 * View models and listener types such as CommentInteractionListener and PostClickListener are
	 * accepted the same way as screens; the interface makes no distinction by kind.
	 */
	void inject(NotificationCentreViewModel notificationCentreViewModel);

	void inject(PollFragment pollFragment);

	void inject(CommentInteractionListener commentInteractionListener);

	void inject(OneFeedPostsListAdapter oneFeedAdapter);

	void inject(PostClickListener postClickListener);

	void inject(PostListAdapter postListAdapter);

	/**
	 * EmailChangeDialog and ChangeEmailDialog come from different packages and are different
	 * types, so both overloads coexist; passing one where the other is expected does not compile
	 * unless their hierarchy links them.
	 */
	void inject(EmailChangeDialog emailChangeDialog);
	void inject(ChangeEmailDialog changeEmailDialog);

	/**
	 * ChangeNameDialogFragment2 and NoSubscriptionDialogV2 are imported from uk.co.valroro even
	 * though they sit among the app imports; the parameter names changeNameDialog and
	 * noSubscriptionDialog play no part in matching.
	 */
	void inject(ChangeNameDialogFragment2 changeNameDialog);

	void inject(AvatarChooser avatarChooser);

	void inject(NoSubscriptionDialogV2 noSubscriptionDialog);

	void inject(WallFragment2 wallFragment2);

	void inject(BaseWallFragment baseWallFragment);

	void inject(CommentsAdapter commentsAdapter);

	void inject(FriendsListFragment friendsListFragment);

	void inject(AddCommentFragment addCommentFragment);

	/**
	 * BaseFragment2 and BaseSearchFragment act like the base activity overloads: subclasses with
	 * no overload of their own resolve here.
	 */
	void inject(BaseFragment2 baseFragment2);

	void inject(BaseSearchFragment baseSearchFragment);

	void inject(LiveStreamPostDialog liveStreamPostDialog);

	/**
	 * Navigation and connectivity helpers from app.navigation and app.connectivity take overloads
	 * too, so they can be handed to an implementation after construction like any screen.
	 */
	void inject(ShareHelper shareHelper);

	void inject(DeepLinkHandler deepLinkHandler);

	void inject(AppNavigator appNavigator);

	void inject(LiveStreamController liveStreamController);

	void inject(NetworkAvailability networkAvailability);

	void inject(RedirectResolver redirectResolver);

	/**
	 * A bare null literal would be ambiguous among these overloads, so callers pass typed
	 * references; a null variable of a declared type compiles, and the implementation decides what
	 * happens.
	 */
	void inject(PapertrailLogger2 papertrailLogger2);

	void inject(AddCommentPresenter addCommentPresenter);

	void inject(AttachMediaPresenter attachMediaPresenter);

	/**
	 * The parameter is named locationService though the type is DiscipleLocationService; only the
	 * type counts for overload choice.
	 */
	void inject(DiscipleLocationService locationService);
}
