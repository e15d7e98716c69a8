/*
 * Fills an existing RegisterUserActivity: the BaseActionBarActivity injector handles inherited
 * fields, then mToastHelper and pushRegistrar are set from the two stored providers, in that
 * order. create wraps the constructor.
 */
package app.inject.register;

import app.application.PushRegistrar;

import app.functions.BaseActionBarActivity;
import app.navigation.ToastFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.register.RegisterUserActivity;

public final class RegisterUserActivityInjector implements MembersInjector<RegisterUserActivity> {
    public final MembersInjector<BaseActionBarActivity> baseInjector;
    /**
     * Supplies the ToastFactory that ends up in the activity's mToastHelper field.
     */
    public final Provider<ToastFactory> dataProvider;
    public final Provider<PushRegistrar> pushRegistrarProvider;

    public RegisterUserActivityInjector(MembersInjector<BaseActionBarActivity> membersInjector, Provider<ToastFactory> provider, Provider<PushRegistrar> pushRegistrarProvider) {
        this.baseInjector = membersInjector;
        this.dataProvider = provider;
        this.pushRegistrarProvider = pushRegistrarProvider;
    }

    @Override
    public void injectMembers(RegisterUserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before the activity's own two fields, and only after the
        // null check has passed.
        this.baseInjector.injectMembers(instance);
        instance.mToastHelper = dataProvider.get();
        // The PushRegistrar provider is consulted on every injection rather than cached here.
        instance.pushRegistrar = pushRegistrarProvider.get();
    }

    public static MembersInjector<RegisterUserActivity> create(MembersInjector<BaseActionBarActivity> membersInjector, Provider<ToastFactory> provider, Provider<PushRegistrar> pushRegistrarProvider) {
        return new RegisterUserActivityInjector(membersInjector, provider, pushRegistrarProvider);
    }
}
