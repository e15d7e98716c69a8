/*
 * Supplies Android Resources by calling AppModule.provideResources, which takes no arguments. A
 * null result raises a NullPointerException rather than being returned.
 */
package app.application;

import android.content.res.Resources;

import dagger.internal.Factory;

public final class ResourcesFactory implements Factory<Resources> {
    public final AppModule component;

    public ResourcesFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public Resources get() {
        // This is called on every get(), so whether the same Resources object comes back is up to
        // AppModule.
        Resources resources = component.provideResources();
        if (resources == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resources;
    }

    public static Factory<Resources> create(AppModule component) {
        return new ResourcesFactory(component);
    }
}
