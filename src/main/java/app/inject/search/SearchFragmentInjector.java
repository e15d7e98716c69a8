/*
 * Fills an existing SearchFragment with its dependencies. The BaseSearchFragment injector runs
 * first for the inherited fields; the four stored providers then supply group, hashtag and
 * conversation repositories and an AnalyticsReporter. Providers are kept unchanged from
 * construction and queried on each injectMembers call, so whether fragments share objects depends
 * on how each provider is bound. create only forwards to the constructor.
 */
package app.inject.search;

import app.analytics.AnalyticsReporter;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;
import app.groups.convert.GroupRepository;
import app.hashtags.HashtagsRepository;
import app.ui.fragment.BaseSearchFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.search.SearchFragment;

public final class SearchFragmentInjector implements MembersInjector<SearchFragment> {
    /**
     * Injector for the BaseSearchFragment superclass fields; it receives the same fragment
     * instance.
     */
    public final MembersInjector<BaseSearchFragment> baseInjector;
    public final Provider<GroupRepository> firstProvider;
    public final Provider<HashtagsRepository> secondProvider;
    public final Provider<ConversationsRepository> thirdProvider;
    public final Provider<AnalyticsReporter> fourthProvider;

    public SearchFragmentInjector(MembersInjector<BaseSearchFragment> membersInjector,
                                                    Provider<GroupRepository> provider1,
                                                    Provider<HashtagsRepository> provider2,
                                                    Provider<ConversationsRepository> provider3,
                                                    Provider<AnalyticsReporter> provider4) {
        this.baseInjector = membersInjector;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled before the fragment's own four fields, and only after a
        // non-null target is confirmed.
        this.baseInjector.injectMembers(instance);
        instance.groupsRepository = firstProvider.get();
        instance.hashtagsRepository = secondProvider.get();
        instance.conversationRepository = thirdProvider.get();
        // The field named postTracker is the one that receives the AnalyticsReporter.
        instance.postTracker  = fourthProvider.get();
    }

    /**
     * Parameters are passed through in the order the constructor expects: base injector, then
     * group, hashtag, conversation and analytics providers.
     */
    public static MembersInjector<SearchFragment> create(MembersInjector<BaseSearchFragment> membersInjector,
                                                                                Provider<GroupRepository> provider1,
                                                                                Provider<HashtagsRepository> provider2,
                                                                                Provider<ConversationsRepository> provider3,
                                                                                Provider<AnalyticsReporter> fourthProvider) {
        return new SearchFragmentInjector(membersInjector, provider1, provider2, provider3, fourthProvider);
    }
}
