/*
 * Supplies a ToastFactory by calling AppModule.provideFeatureFlags, which takes no arguments. A
 * null result raises a NullPointerException rather than being returned.
 */
package app.application;

import dagger.internal.Factory;

import app.navigation.ToastFactory;

public final class ComponentDFactory implements Factory<ToastFactory> {
    public final AppModule component;

    public ComponentDFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public ToastFactory get() {
        // This is called on every get(), so whether the same object comes back is up to AppModule.
        ToastFactory factory = component.provideFeatureFlags();
        if (factory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return factory;
    }

    public static Factory<ToastFactory> create(AppModule component) {
        return new ComponentDFactory(component);
    }
}
