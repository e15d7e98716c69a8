package app.application;

import i.b.a;

import app.navigation.ToastFactory;

public final class ComponentDFactory implements a<ToastFactory> {
    public final AppModule component;

    public ComponentDFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public ToastFactory get() {
        ToastFactory factory = component.provideFeatureFlags();
        if (factory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return factory;
    }

    public static a<ToastFactory> create(AppModule component) {
        return new ComponentDFactory(component);
    }
}
