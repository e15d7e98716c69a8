/*
 * Supplies an HttpProxyCacheServer to Dagger by calling the module's provideSocialSdk. That method
 * takes no arguments, so this factory needs no providers.
 */
package app.application;

import dagger.internal.Factory;

import com.danikula.videocache.HttpProxyCacheServer;

public final class ModuleValueFactory implements Factory<HttpProxyCacheServer> {
    public final AppModule module;

    public ModuleValueFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<HttpProxyCacheServer> create(AppModule module) {
        return new ModuleValueFactory(module);
    }

    @Override
    public HttpProxyCacheServer get() {
        // Every get calls the module again and rejects a null result.
        HttpProxyCacheServer value = module.provideSocialSdk();
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
