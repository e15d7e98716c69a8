/*
 * Injects the account repository into a LiveStreamPostDialog after running the
 * DialogFragment-level injector. The dialog reads sessionRepository inside onCreateDialog right
 * after it requests injection, so this field must be filled by then.
 */
package app.ui.fragment;

import androidx.fragment.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;

public final class DialogFragmentInjector implements MembersInjector<LiveStreamPostDialog> {
  public final MembersInjector<DialogFragment> superInjector;
  public final Provider<AccountRepository> sessionRepository;

  public DialogFragmentInjector(
      MembersInjector<DialogFragment> superInjector,
      Provider<AccountRepository> sessionRepository) {
    this.superInjector = superInjector;
    this.sessionRepository = sessionRepository;
  }


  @Override
  public void injectMembers(LiveStreamPostDialog instance) {
    // Rejects null before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    superInjector.injectMembers(instance);
    // The provider is queried per injection; its scope decides whether dialogs share one
    // repository.
    instance.sessionRepository = sessionRepository.get();
  }

  public static MembersInjector<LiveStreamPostDialog> create(
      MembersInjector<DialogFragment> superInjector,
      Provider<AccountRepository> sessionRepository) {
    return new DialogFragmentInjector(superInjector, sessionRepository);
  }
}
