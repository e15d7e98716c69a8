/*
 * Fills the injectable fields of a CommentsFragment: after the RecyclerFragment injector sets the
 * inherited members, four providers supply an analytics reporter, the posts and comment
 * repositories and the application object. Nothing is looked up at construction; each
 * injectMembers call fetches one value from every provider and assigns it straight into the
 * instance.
 */
package app.comments;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.comments.CommentsFragment;

import app.ui.fragment.RecyclerFragment;
import app.analytics.AnalyticsReporter;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import app.comment.CommentRepository;

public final class CommentsFragmentMembersInjector implements MembersInjector<CommentsFragment> {
  public final MembersInjector<RecyclerFragment> superInjector;
  public final Provider<AnalyticsReporter> analyticsProvider;
  public final Provider<PostsRepository> apiProvider;
  public final Provider<CommentRepository> reactionProvider;
  public final Provider<DiscipleApplication> applicationProvider;

  public CommentsFragmentMembersInjector(
      MembersInjector<RecyclerFragment> superInjector,
      Provider<AnalyticsReporter> analyticsProvider,
      Provider<PostsRepository> apiProvider,
      Provider<CommentRepository> reactionProvider,
      Provider<DiscipleApplication> applicationProvider) {
    this.superInjector = superInjector;
    this.analyticsProvider = analyticsProvider;
    this.apiProvider = apiProvider;
    this.reactionProvider = reactionProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // Null fails here, before the superclass injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members come first; an exception here means none of the four fields below is
    // assigned.
    superInjector.injectMembers(instance);
    instance.analyticsReporter = analyticsProvider.get();
    // apiProvider fills postRepository and reactionProvider fills commentRepository.
    instance.postRepository = apiProvider.get();
    instance.commentRepository = reactionProvider.get();
    instance.application = applicationProvider.get();
  }

  /**
   * Same as the constructor; the five parameter types all differ, so passing two providers in
   * swapped order does not compile.
   */
  public static MembersInjector<CommentsFragment> create(
      MembersInjector<RecyclerFragment> superInjector,
      Provider<AnalyticsReporter> analyticsProvider,
      Provider<PostsRepository> apiProvider,
      Provider<CommentRepository> reactionProvider,
      Provider<DiscipleApplication> applicationProvider) {
    return new CommentsFragmentMembersInjector(
        superInjector,
        analyticsProvider,
        apiProvider,
        reactionProvider,
        applicationProvider);
  }
}
