/*
 * Supplies a LoginDataVault by resolving a Context and passing it to AppModule.provideEncryptor,
 * which picks the vault kind from the device's Android version.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import account.auth.LoginDataVault;

import javax.inject.Provider;

public final class ContextEncryptorFactory implements Factory<LoginDataVault> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public ContextEncryptorFactory(AppModule module,
                                   Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<LoginDataVault> create(AppModule module,
                                                 Provider<Context> contextProvider) {
        return new ContextEncryptorFactory(module, contextProvider);
    }

    @Override
    public LoginDataVault get() {
        // The choice is made on every get, against the Context the provider returns at that call;
        // null from the module becomes a NullPointerException.
        LoginDataVault provided = module.provideEncryptor(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
