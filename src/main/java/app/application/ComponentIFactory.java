/*
 * Supplies a TaplyticsTracker by calling AppModule.provideEventDispatcher, which takes no
 * arguments. A null result raises a NullPointerException rather than being returned.
 */
package app.application;

import dagger.internal.Factory;

import app.analytics.TaplyticsTracker;

public final class ComponentIFactory implements Factory<TaplyticsTracker> {
    public final AppModule component;

    public ComponentIFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public TaplyticsTracker get() {
        // This is called on every get(), so whether the same tracker comes back is up to
        // AppModule.
        TaplyticsTracker tracker = component.provideEventDispatcher();
        if (tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return tracker;
    }

    public static Factory<TaplyticsTracker> create(AppModule component) {
        return new ComponentIFactory(component);
    }
}
