/*
 * Supplies a new AppDataClearer on each get by constructing it empty and then letting the injector
 * fill its fields before returning it.
 */
package app.application;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class MembersInjectorFactory implements Factory<AppDataClearer> {
    public final MembersInjector<AppDataClearer> injector;

    public MembersInjectorFactory(MembersInjector<AppDataClearer> injector) {
        this.injector = injector;
    }

    public static Factory<AppDataClearer> create(MembersInjector<AppDataClearer> injector) {
        return new MembersInjectorFactory(injector);
    }

    @Override
    public AppDataClearer get() {
        AppDataClearer instance = new AppDataClearer();
        // Injection runs before the object is returned, so callers never receive it with unset
        // dependencies.
        injector.injectMembers(instance);
        return instance;
    }
}
