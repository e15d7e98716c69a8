/*
 * Supplies a ShareHelper by calling AppModule.provideSettings, which takes no arguments. A null
 * result raises a NullPointerException instead of being returned.
 */
package app.application;

import dagger.internal.Factory;

import app.navigation.ShareHelper;

public final class ComponentBFactory implements Factory<ShareHelper> {
    public final AppModule component;

    public ComponentBFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public ShareHelper get() {
        // This is called on every get(), so whether the same helper comes back is up to AppModule.
        ShareHelper helper = component.provideSettings();
        if (helper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return helper;
    }

    public static Factory<ShareHelper> create(AppModule component) {
        return new ComponentBFactory(component);
    }
}
