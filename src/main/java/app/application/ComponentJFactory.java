/*
 * Supplies an AnalyticsSender by calling AppModule.provideAnalyticsSink, which takes no arguments.
 * A null result raises a NullPointerException rather than being returned.
 */
package app.application;

import dagger.internal.Factory;

import app.analytics.AnalyticsSender;

public final class ComponentJFactory implements Factory<AnalyticsSender> {
    public final AppModule component;

    public ComponentJFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public AnalyticsSender get() {
        // This is called on every get(), so whether the same sender comes back is up to AppModule.
        AnalyticsSender sender = component.provideAnalyticsSink();
        if (sender == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return sender;
    }

    public static Factory<AnalyticsSender> create(AppModule component) {
        return new ComponentJFactory(component);
    }
}
