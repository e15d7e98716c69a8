/*
 * Supplies a MentionsRepository to Dagger, built by the module's provideMentionsRepository from a
 * MentionsApi taken from the injected provider.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import app.api.mentions.MentionsApi;
import app.mentions2.MentionsRepository;

public final class MentionsRepositoryFactory implements Factory<MentionsRepository> {
    public final ApiModule module;
    public final Provider<MentionsApi> mentionsApiProvider;

    public MentionsRepositoryFactory(ApiModule module, Provider<MentionsApi> mentionsApiProvider) {
        this.module = module;
        this.mentionsApiProvider = mentionsApiProvider;
    }

    public static Factory<MentionsRepository> create(ApiModule module, Provider<MentionsApi> mentionsApiProvider) {
        return new MentionsRepositoryFactory(module, mentionsApiProvider);
    }

    @Override
    public MentionsRepository get() {
        // Any exception raised while the provider builds the MentionsApi passes straight through,
        // and the module is not called.
        MentionsRepository value = module.provideMentionsRepository(mentionsApiProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
