/*
 * Fills the dependency fields of an AccountFragment that already exists. injectMembers first hands
 * the fragment to the BaseWallFragment injector so inherited fields are set, then assigns four
 * fields from the four stored providers. The providers are only held at construction and are
 * queried on each injection call; create is a static shortcut to the constructor.
 */
package app.account.header;

import app.analytics2.DiscipleLogger;
import app.inject.wall.BaseWallFragment;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;

import dagger.MembersInjector;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.account.AccountFragment;

import javax.inject.Provider;

public final class AccountFragmentInjector implements MembersInjector<AccountFragment> {
    /**
     * Injector for the BaseWallFragment superclass fields; it receives the same AccountFragment
     * instance before this class sets its own fields.
     */
    public final MembersInjector<BaseWallFragment> baseInjector;
    public final Provider<PostsRepository> firstProvider;
    public final Provider<PostUploadedRepository> secondProvider;
    public final Provider<DiscipleLogger> thirdProvider;
    public final Provider<DiscipleApplication> fourthProvider;

    public AccountFragmentInjector(MembersInjector<BaseWallFragment> membersInjector,
                                                     Provider<PostsRepository> firstProvider,
                                                     Provider<PostUploadedRepository> secondProvider,
                                                     Provider<DiscipleLogger> thirdProvider,
                                                     Provider<DiscipleApplication> fourthProvider) {
        this.baseInjector = membersInjector;

        this.firstProvider = firstProvider;

        this.secondProvider = secondProvider;

        this.thirdProvider = thirdProvider;

        this.fourthProvider = fourthProvider;
    }

    @Override public void injectMembers(AccountFragment instance) {
        // A null target is rejected before any provider is touched, so no dependency is requested
        // for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled before the AccountFragment's own, following the order of
        // the class hierarchy.
        baseInjector.injectMembers(instance);
        instance.postsRepository = firstProvider.get();
        instance.postUploadedRepository = secondProvider.get();
        // The field named appLogger receives the DiscipleLogger, and application receives the
        // DiscipleApplication from the fourth provider.
        instance.appLogger = thirdProvider.get();
        instance.application = fourthProvider.get();
    }
    public static MembersInjector<AccountFragment> create(MembersInjector<BaseWallFragment> membersInjector,
                                                                                Provider<PostsRepository> firstProvider,
                                                                                Provider<PostUploadedRepository> secondProvider,
                                                                                Provider<DiscipleLogger> thirdProvider,
                                                                                Provider<DiscipleApplication> fourthProvider) {
        return new AccountFragmentInjector(membersInjector, firstProvider, secondProvider, thirdProvider, fourthProvider);
    }
}
