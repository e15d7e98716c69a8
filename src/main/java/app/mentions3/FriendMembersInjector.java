/*
 * Fills the dependencies of a friend list fragment: the shared mention-fragment injector runs
 * first, then appTrackerProvider supplies the MentionsRepository stored in mentionsRepository.
 */
package app.mentions3;

import app.mentions2.MentionsRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.kernel.model.entity.Friend;

public final class FriendMembersInjector implements MembersInjector<FriendListFragment>
{
  public final MembersInjector<MentionFragment<Friend>> superInjector;
  public final Provider<MentionsRepository> appTrackerProvider;

  public FriendMembersInjector(
    MembersInjector<MentionFragment<Friend>> superInjector,
    Provider<MentionsRepository> appTrackerProvider)
  {
    this.superInjector = superInjector;
    this.appTrackerProvider = appTrackerProvider;
  }

  @Override
  public void injectMembers(FriendListFragment instance)
  {
    // A null target fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      // Runs before the subclass field is set, so inherited fields are filled first; get() is
      // called on every injection.
      superInjector.injectMembers(instance);
      instance.mentionsRepository = appTrackerProvider.get();
    }
  }

  public static MembersInjector<FriendListFragment> create(
    MembersInjector<MentionFragment<Friend>> superInjector,
    Provider<MentionsRepository> appTrackerProvider)
  {
    return new FriendMembersInjector(superInjector, appTrackerProvider);
  }
}
