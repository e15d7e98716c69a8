/*
 * Fills three fields of a ContactAction from Dagger providers. The constructor, or the static
 * create factory, stores one Provider per field. Each injectMembers call pulls a value from every
 * provider and writes it straight into the instance's fields.
 */
package app.feed.onefeed;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.comment.CommentRepository;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;

public final class ContactActionMembersInjector implements MembersInjector<ContactAction> {
  public final Provider<PostsRepository> contactRepository;
  public final Provider<CommentRepository> analytics;
  public final Provider<AccountRepository> tracker;

  public ContactActionMembersInjector(Provider<PostsRepository> contactRepository, Provider<CommentRepository> analytics, Provider<AccountRepository> tracker) {
    this.contactRepository = contactRepository;
    this.analytics = analytics;
    this.tracker = tracker;
  }

  @Override
  public void injectMembers(ContactAction instance) {
    // A null target fails fast with NullPointerException before any provider is queried, so no
    // dependency is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactRepository = contactRepository.get();
    instance.analytics = analytics.get();
    instance.tracker = tracker.get();
  }

  public static MembersInjector<ContactAction> create(Provider<PostsRepository> contactRepository, Provider<CommentRepository> analytics, Provider<AccountRepository> tracker) {
    return new ContactActionMembersInjector(contactRepository, analytics, tracker);
  }
}
