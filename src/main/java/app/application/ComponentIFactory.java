package app.application;

import i.b.a;

import app.analytics.TaplyticsTracker;

public final class ComponentIFactory implements a<TaplyticsTracker> {
    public final AppModule component;

    public ComponentIFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public TaplyticsTracker get() {
        TaplyticsTracker tracker = component.provideEventDispatcher();
        if (tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return tracker;
    }

    public static a<TaplyticsTracker> create(AppModule component) {
        return new ComponentIFactory(component);
    }
}
