package app.application;

import android.content.res.Resources;

import i.b.a;

public final class ResourcesFactory implements a<Resources> {
    public final AppModule component;

    public ResourcesFactory(AppModule component) {
        this.component = component;
    }

    @Override
    public Resources get() {
        Resources resources = component.provideResources();
        if (resources == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resources;
    }

    public static a<Resources> create(AppModule component) {
        return new ResourcesFactory(component);
    }
}
