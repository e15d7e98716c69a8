/*
 * Supplies a Typeface by passing the Context from contextProvider to
 * ApiModule.provideSecondaryBoldTypeface. A null result is rejected with a NullPointerException,
 * so get() never returns null.
 */
package app.application;

import android.content.Context;
import android.graphics.Typeface;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

public final class TypefaceDFactory implements Factory<Typeface> {
    public final ApiModule module;

    public final javax.inject.Provider<Context> contextProvider;

    public TypefaceDFactory(ApiModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Typeface get() {
        // The Context provider and the module are called again on every get(). This class keeps no
        // Typeface, so any reuse is decided by the module.
        Typeface typeface = module.provideSecondaryBoldTypeface(contextProvider.get());
        if (typeface == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return typeface;
    }

    public static Factory<Typeface> create(ApiModule module, javax.inject.Provider<Context> contextProvider) {
        return new TypefaceDFactory(module, contextProvider);
    }
}
