/*
 * Supplies an InAppEventBus from ApiModule.provideSettingsCache, which takes no arguments, so this
 * factory holds only the module and no providers.
 */
package app.application;

import dagger.internal.Factory;

import app.api.settings.InAppEventBus;

import uk.co.valroro.application.ApiModule;

public final class ModuleServiceFactory implements Factory<InAppEventBus> {
    public final ApiModule module;

    public ModuleServiceFactory(ApiModule module) {
        this.module = module;
    }

    public static Factory<InAppEventBus> create(ApiModule module) {
        return new ModuleServiceFactory(module);
    }

    @Override
    public InAppEventBus get() {
        // Whatever the module returns is passed through unless it is null, which raises a
        // NullPointerException.
        InAppEventBus provided = module.provideSettingsCache();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
