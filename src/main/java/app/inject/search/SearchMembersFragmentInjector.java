/*
 * Fills an existing SearchMembersFragment through its BaseSearchFragment parent's injector first,
 * which sets inherited fields, then four stored providers supply a GroupRepository,
 * HashtagsRepository, ConversationsRepository and AnalyticsReporter. The providers are taken
 * unchanged in the constructor and each is asked for a value on every injectMembers call. create
 * is a static wrapper around the constructor with the same parameter order.
 */
package app.inject.search;

import app.analytics.AnalyticsReporter;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.groups.convert.GroupRepository;
import app.hashtags.HashtagsRepository;
import app.ui.fragment.BaseSearchFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.search.SearchMembersFragment;

public final class SearchMembersFragmentInjector implements MembersInjector<SearchMembersFragment> {
    /**
     * Injector for fields declared in BaseSearchFragment; it works on the same
     * SearchMembersFragment instance passed to injectMembers.
     */
    public final MembersInjector<BaseSearchFragment> baseInjector;
    public final Provider<GroupRepository> firstProvider;
    public final Provider<HashtagsRepository> secondProvider;
    public final Provider<ConversationsRepository> thirdProvider;
    public final Provider<AnalyticsReporter> fourthProvider;

    public SearchMembersFragmentInjector(MembersInjector<BaseSearchFragment> membersInjector,
                                                    Provider<GroupRepository> provider1,
                                                    Provider<HashtagsRepository> provider2,
                                                    Provider<ConversationsRepository> provider3,
                                                    Provider<AnalyticsReporter> fourthProvider) {
        this.baseInjector = membersInjector;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public void injectMembers(SearchMembersFragment instance) {
        // A null target fails here with a NullPointerException before the base injector or any
        // provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fields are set first, so the subclass assignments below follow the class hierarchy
        // order.
        this.baseInjector.injectMembers(instance);
        instance.groupsRepository = firstProvider.get();
        instance.hashtagsRepository = secondProvider.get();
        // The ConversationsRepository lands in conversationRepository, and on the next line the
        // AnalyticsReporter goes into postTracker.
        instance.conversationRepository = thirdProvider.get();
        instance.postTracker  = fourthProvider.get();
    }

    public static MembersInjector<SearchMembersFragment> create(MembersInjector<BaseSearchFragment> membersInjector,
                                                                                Provider<GroupRepository> provider1,
                                                                                Provider<HashtagsRepository> provider2,
                                                                                Provider<ConversationsRepository> provider3,
                                                                                Provider<AnalyticsReporter> fourthProvider) {
        return new SearchMembersFragmentInjector(membersInjector, provider1, provider2, provider3, fourthProvider);
    }
}
