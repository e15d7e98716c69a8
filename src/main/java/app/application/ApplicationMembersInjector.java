/*
 * Fills the injectable fields of a DiscipleApplication after the object exists. injectMembers
 * first runs the injector for the Application supertype, then assigns seven fields in a fixed
 * order, each from its own provider. Providers are asked for values only during injectMembers, not
 * at construction, so every dependency must be buildable by the time the application is injected.
 */
package app.application;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.TaplyticsTracker;
import app.analytics.UserSessionTracker;
import app.upload.DiscipleLocationService;
import uk.co.valroro.disciple.core.service.config.ConfigurationService;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.repository.store.StartupRepository;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ApplicationMembersInjector implements MembersInjector<DiscipleApplication> {
  /**
   * Injector for members declared on the Application supertype; it runs before any subclass field
   * is set.
   */
  public final MembersInjector<Application> applicationInjector;
  /**
   * Each provider below feeds exactly one field of the instance. The pairing is fixed by the
   * assignments in injectMembers, not by name; for example, precardProvider fills dataStore.
   */
  public final Provider<UserSessionTracker> precardProvider;
  public final Provider<TaplyticsTracker> cardProvider;
  public final Provider<DiscipleLocationService> eventProvider;
  public final Provider<SubscriptionRepository> syncProvider;
  public final Provider<AppRepository> appRepositoryProvider;
  public final Provider<ConfigurationService> sessionProvider;
  public final Provider<StartupRepository> analyticsProvider;

  public ApplicationMembersInjector(
      MembersInjector<Application> applicationInjector,
      Provider<UserSessionTracker> precardProvider,
      Provider<TaplyticsTracker> cardProvider,
      Provider<DiscipleLocationService> eventProvider,
      Provider<SubscriptionRepository> syncProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigurationService> sessionProvider,
      Provider<StartupRepository> analyticsProvider) {
    this.applicationInjector = applicationInjector;
    this.precardProvider = precardProvider;
    this.cardProvider = cardProvider;
    this.eventProvider = eventProvider;
    this.syncProvider = syncProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(final DiscipleApplication instance) {
    // Rejecting null up front means no field has been touched when this throws.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first; if that injector throws, none of the fields below are
    // assigned.
    applicationInjector.injectMembers(instance);
    // The get calls run in this order, so a provider that builds lazily does its work here. A
    // failure part-way leaves the earlier fields set and the later ones untouched.
    instance.dataStore = precardProvider.get();
    instance.taplyticsHelper = cardProvider.get();
    instance.loggerHelper = eventProvider.get();
    instance.startupCoordinator = syncProvider.get();
    instance.appRepository = appRepositoryProvider.get();
    instance.sessionService = sessionProvider.get();
    instance.userService = analyticsProvider.get();
  }

  /**
   * Static builder equivalent to the constructor; the arguments are stored as given.
   */
  public static MembersInjector<DiscipleApplication> create(
      MembersInjector<Application> applicationInjector,
      Provider<UserSessionTracker> precardProvider,
      Provider<TaplyticsTracker> cardProvider,
      Provider<DiscipleLocationService> eventProvider,
      Provider<SubscriptionRepository> syncProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigurationService> sessionProvider,
      Provider<StartupRepository> analyticsProvider) {
    return new ApplicationMembersInjector(applicationInjector,
                                          precardProvider,
                                          cardProvider,
                                          eventProvider,
                                          syncProvider,
                                          appRepositoryProvider,
                                          sessionProvider,
                                          analyticsProvider);
  }
}
