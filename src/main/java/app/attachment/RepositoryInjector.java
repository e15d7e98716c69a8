package app.attachment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.AnalyticsReporter;
import app.comment.CommentRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class RepositoryInjector implements MembersInjector<AddCommentPresenter> {
  public final Provider<CommentRepository> loggerProvider;
  public final Provider<AnalyticsReporter> preferencesProvider;
  public final Provider<AppRepository> appRepositoryProvider;

  public RepositoryInjector(Provider<CommentRepository> loggerProvider, Provider<AnalyticsReporter> preferencesProvider, Provider<AppRepository> appRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.preferencesProvider = preferencesProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public void injectMembers(AddCommentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.commentsRepository = this.loggerProvider.get();
      instance.postTracker = this.preferencesProvider.get();
      instance.appRepository = this.appRepositoryProvider.get();
    }
  }

  public static MembersInjector<AddCommentPresenter> create(Provider<CommentRepository> loggerProvider, Provider<AnalyticsReporter> preferencesProvider, Provider<AppRepository> appRepositoryProvider) {
    return new RepositoryInjector(loggerProvider, preferencesProvider, appRepositoryProvider);
  }
}
