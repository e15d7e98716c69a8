package app.application;

import android.content.Context;
import android.graphics.Typeface;

import i.b.a;

import uk.co.valroro.application.ApiModule;

public final class TypefaceDFactory implements a<Typeface> {
    public final ApiModule module;

    public final m.a.a<Context> contextProvider;

    public TypefaceDFactory(ApiModule module, m.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Typeface get() {
        Typeface typeface = module.provideSecondaryBoldTypeface(contextProvider.get());
        if (typeface == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return typeface;
    }

    public static a<Typeface> create(ApiModule module, m.a.a<Context> contextProvider) {
        return new TypefaceDFactory(module, contextProvider);
    }
}
