/*
 * Supplies an android.graphics.Typeface to Dagger through the module's provideRegularTypeface,
 * given the Context the injected provider returns.
 */
package app.application;

import android.content.Context;
import android.graphics.Typeface;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class TypefaceFactory implements Factory<Typeface> {
    public final ApiModule module;
    public final Provider<Context> contextProvider;

    public TypefaceFactory(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<Typeface> create(ApiModule module, Provider<Context> contextProvider) {
        return new TypefaceFactory(module, contextProvider);
    }

    @Override
    public Typeface get() {
        // The Context is read and the module called on every get, so whether the Typeface is fresh
        // or cached depends only on the module. A null result is rejected.
        Typeface value = module.provideRegularTypeface(contextProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
