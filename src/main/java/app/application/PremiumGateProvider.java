/*
 * Supplies PremiumGate by passing a ConfigurationService to AppModule.providePremiumGate on every
 * get(). Unlike most factories here it uses AppModule rather than ApiModule. A null gate raises
 * NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.service.config.ConfigurationService;

import app.premium.PremiumGate;

public final class PremiumGateProvider implements Factory<PremiumGate> {
    private final AppModule module;
    /**
     * Supplies the ConfigurationService that the gate is built from.
     */
    private final Provider<ConfigurationService> configApiProvider;

    public PremiumGateProvider(AppModule module, Provider<ConfigurationService> configApiProvider) {
        this.module = module;
        this.configApiProvider = configApiProvider;
    }

    @Override
    public PremiumGate get() {
        PremiumGate gate = module.providePremiumGate(configApiProvider.get());
        if (gate == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return gate;
    }

    /**
     * Returns a new instance typed as Factory.
     */
    public static Factory<PremiumGate> create(AppModule module, Provider<ConfigurationService> configApiProvider) {
        return new PremiumGateProvider(module, configApiProvider);
    }
}
