/*
 * Injects seven dependencies into a CommentInteractionListener. The constructor or create keeps
 * one Provider for each. After rejecting a null target, injectMembers calls get once on each
 * provider and assigns the result to the matching field. The provider fields and the instance
 * fields do not share names, so the mapping is set only by the assignments in injectMembers. The
 * linkHandler provider supplies a PostCache, the type LinkHandlerProvider builds.
 */
package app.feed.onefeed;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.AnalyticsReporter;
import app.analytics.InviteTracker;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.comment.CommentRepository;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;

public final class LinkPresenterMembersInjector implements MembersInjector<CommentInteractionListener> {
  public final Provider<AnalyticsReporter> linkPresenter;
  public final Provider<PostsRepository> contactRepository;
  public final Provider<CommentRepository> analytics;
  public final Provider<DeepLinkExecutor> deepLinkExecutor;
  public final Provider<AccountRepository> tracker;
  public final Provider<PostCache> linkHandler;
  public final Provider<InviteTracker> navigator;

  public LinkPresenterMembersInjector(Provider<AnalyticsReporter> linkPresenter, Provider<PostsRepository> contactRepository, Provider<CommentRepository> analytics, Provider<DeepLinkExecutor> deepLinkExecutor, Provider<AccountRepository> tracker, Provider<PostCache> linkHandler, Provider<InviteTracker> navigator) {
    this.linkPresenter = linkPresenter;
    this.contactRepository = contactRepository;
    this.analytics = analytics;
    this.deepLinkExecutor = deepLinkExecutor;
    this.tracker = tracker;
    this.linkHandler = linkHandler;
    this.navigator = navigator;
  }

  @Override
  public void injectMembers(CommentInteractionListener instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider field to target field follows type: the AnalyticsReporter goes to sender, the
    // PostsRepository to sessionTracker and the CommentRepository to repository. Changing a
    // field's type on the listener means changing the matching provider's type here.
    instance.sender = linkPresenter.get();
    instance.sessionTracker = contactRepository.get();
    instance.repository = analytics.get();
    instance.deepLinkExecutor = deepLinkExecutor.get();
    instance.tracker = tracker.get();
    instance.linkHandler = linkHandler.get();
    instance.navigator = navigator.get();
  }

  /**
   * Static factory equal to calling the constructor with the same seven providers in the same
   * order.
   */
  public static MembersInjector<CommentInteractionListener> create(Provider<AnalyticsReporter> linkPresenter, Provider<PostsRepository> contactRepository, Provider<CommentRepository> analytics, Provider<DeepLinkExecutor> deepLinkExecutor, Provider<AccountRepository> tracker, Provider<PostCache> linkHandler, Provider<InviteTracker> navigator) {
    return new LinkPresenterMembersInjector(linkPresenter, contactRepository, analytics, deepLinkExecutor, tracker, linkHandler, navigator);
  }
}
