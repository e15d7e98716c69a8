package app.feed.onefeed;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.auth.AccountService2;
import app.comment.CommentRepository;
import app.model.media.PostRepository;

public final class ContactActionMembersInjector implements MembersInjector<ContactAction> {
  public final Provider<PostRepository> contactRepository;
  public final Provider<CommentRepository> analytics;
  public final Provider<AccountService2> tracker;

  public ContactActionMembersInjector(Provider<PostRepository> contactRepository, Provider<CommentRepository> analytics, Provider<AccountService2> tracker) {
    this.contactRepository = contactRepository;
    this.analytics = analytics;
    this.tracker = tracker;
  }

  @Override
  public void injectMembers(ContactAction instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactRepository = contactRepository.get();
    instance.analytics = analytics.get();
    instance.tracker = tracker.get();
  }

  public static MembersInjector<ContactAction> create(Provider<PostRepository> contactRepository, Provider<CommentRepository> analytics, Provider<AccountService2> tracker) {
    return new ContactActionMembersInjector(contactRepository, analytics, tracker);
  }
}
