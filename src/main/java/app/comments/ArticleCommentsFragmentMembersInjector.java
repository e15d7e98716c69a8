/*
 * Fills the injectable fields of an ArticleCommentsFragment: the RecyclerFragment injector first
 * sets the inherited members, then five providers supply network availability, an analytics
 * reporter, the comment and posts repositories and the application object. The constructor and
 * create only keep the collaborators. Every injectMembers call asks each provider once, in the
 * order the fields are assigned, so whether two calls share an instance depends on how each
 * provider is bound.
 */
package app.comments;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;

import app.ui.fragment.RecyclerFragment;
import app.connectivity.NetworkAvailability;
import app.analytics.AnalyticsReporter;
import app.comment.CommentRepository;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;

public final class ArticleCommentsFragmentMembersInjector implements MembersInjector<ArticleCommentsFragment> {
  public final MembersInjector<RecyclerFragment> superInjector;
  public final Provider<NetworkAvailability> sessionProvider;
  public final Provider<AnalyticsReporter> mediaProvider;
  public final Provider<CommentRepository> reactionProvider;
  public final Provider<PostsRepository> apiProvider;
  public final Provider<DiscipleApplication> applicationProvider;

  /**
   * No argument is checked here; a null provider surfaces as a NullPointerException only when
   * injectMembers reaches it.
   */
  public ArticleCommentsFragmentMembersInjector(
      MembersInjector<RecyclerFragment> superInjector,
      Provider<NetworkAvailability> sessionProvider,
      Provider<AnalyticsReporter> mediaProvider,
      Provider<CommentRepository> reactionProvider,
      Provider<PostsRepository> apiProvider,
      Provider<DiscipleApplication> applicationProvider) {
    this.superInjector = superInjector;
    this.sessionProvider = sessionProvider;
    this.mediaProvider = mediaProvider;
    this.reactionProvider = reactionProvider;
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(ArticleCommentsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass fields, so a failure here leaves all five unset, while a failure in
    // a later get() leaves the earlier fields already assigned.
    superInjector.injectMembers(instance);
    instance.network = sessionProvider.get();
    // mediaProvider supplies the AnalyticsReporter stored in postTracker, and sessionProvider the
    // NetworkAvailability stored in network.
    instance.postTracker = mediaProvider.get();
    instance.commentRepository = reactionProvider.get();
    instance.postsRepository = apiProvider.get();
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<ArticleCommentsFragment> create(
      MembersInjector<RecyclerFragment> superInjector,
      Provider<NetworkAvailability> sessionProvider,
      Provider<AnalyticsReporter> mediaProvider,
      Provider<CommentRepository> reactionProvider,
      Provider<PostsRepository> apiProvider,
      Provider<DiscipleApplication> applicationProvider) {
    return new ArticleCommentsFragmentMembersInjector(
        superInjector,
        sessionProvider,
        mediaProvider,
        reactionProvider,
        apiProvider,
        applicationProvider);
  }
}
