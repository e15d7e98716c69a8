package app.ui.fragment;

import androidx.fragment.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import account.auth.AccountService2;

public final class DialogFragmentInjector implements MembersInjector<LiveStreamPostDialog> {
  public final MembersInjector<DialogFragment> superInjector;
  public final Provider<AccountService2> sessionRepository;

  public DialogFragmentInjector(
      MembersInjector<DialogFragment> superInjector,
      Provider<AccountService2> sessionRepository) {
    this.superInjector = superInjector;
    this.sessionRepository = sessionRepository;
  }


  @Override
  public void injectMembers(LiveStreamPostDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    superInjector.injectMembers(instance);
    instance.sessionRepository = sessionRepository.get();
  }

  public static MembersInjector<LiveStreamPostDialog> create(
      MembersInjector<DialogFragment> superInjector,
      Provider<AccountService2> sessionRepository) {
    return new DialogFragmentInjector(superInjector, sessionRepository);
  }
}
