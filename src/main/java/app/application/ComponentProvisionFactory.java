/*
 * Supplies a PermissionHelper by calling AppModule.provideDeviceInfo, which takes no arguments. A
 * null result raises a NullPointerException instead of being handed to the caller.
 */
package app.application;

import dagger.internal.Factory;

import app.navigation.PermissionHelper;

public final class ComponentProvisionFactory implements Factory<PermissionHelper> {
    public final AppModule component;

    public ComponentProvisionFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public PermissionHelper get() {
        // This is called on every get(), so whether the same helper comes back is up to AppModule.
        PermissionHelper helper = component.provideDeviceInfo();
        if (helper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return helper;
    }

    public static Factory<PermissionHelper> create(AppModule component) {
        return new ComponentProvisionFactory(component);
    }
}
