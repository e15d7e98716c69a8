/*
 * Supplies StringResources by calling AppModule.provideLocaleResources, which takes no arguments.
 * A null result raises a NullPointerException rather than being returned.
 */
package app.application;

import dagger.internal.Factory;

import app.navigation.StringResources;

public final class ComponentCFactory implements Factory<StringResources> {
    public final AppModule component;

    public ComponentCFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public StringResources get() {
        // This is called on every get(), so whether the same object comes back is up to AppModule.
        StringResources resources = component.provideLocaleResources();
        if (resources == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resources;
    }

    public static Factory<StringResources> create(AppModule component) {
        return new ComponentCFactory(component);
    }
}
