/*
 * Injects a hashtag search fragment by delegating its inherited mention-fragment fields to
 * superInjector and then setting mentionsRepository from appTrackerProvider; create is a static
 * factory giving the same object as the constructor.
 */
package app.mentions3;

import app.mentions2.MentionsRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem;

public final class HashtagSearchItemMembersInjector implements MembersInjector<HashtagSearchFragment>
{
  public final MembersInjector<MentionFragment<HashtagSearchItem>> superInjector;
  public final Provider<MentionsRepository> appTrackerProvider;

  public HashtagSearchItemMembersInjector(
    MembersInjector<MentionFragment<HashtagSearchItem>> superInjector,
    Provider<MentionsRepository> appTrackerProvider)
  {
    this.superInjector = superInjector;
    this.appTrackerProvider = appTrackerProvider;
  }

  @Override
  public void injectMembers(HashtagSearchFragment instance)
  {
    // Null targets throw at once, so neither the injector nor the provider is touched.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      // Order matters: the parent injector goes first, and the provider is queried afresh on each
      // call.
      superInjector.injectMembers(instance);
      instance.mentionsRepository = appTrackerProvider.get();
    }
  }

  public static MembersInjector<HashtagSearchFragment> create(
    MembersInjector<MentionFragment<HashtagSearchItem>> superInjector,
    Provider<MentionsRepository> appTrackerProvider)
  {
    return new HashtagSearchItemMembersInjector(superInjector, appTrackerProvider);
  }
}
