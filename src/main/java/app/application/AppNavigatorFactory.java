/*
 * Supplies an InviteTracker to Dagger by asking the module's provideBackgroundTracker for one,
 * built from the Application that the injected provider yields.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.analytics.InviteTracker;

public final class AppNavigatorFactory implements Factory<InviteTracker> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public AppNavigatorFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<InviteTracker> create(AppModule module, Provider<Application> applicationProvider) {
        return new AppNavigatorFactory(module, applicationProvider);
    }

    @Override
    public InviteTracker get() {
        // Each get call fetches the Application again and calls the module again. Nothing is
        // cached here, so any reuse of the tracker depends on the provider and the module.
        InviteTracker value = module.provideBackgroundTracker(applicationProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
