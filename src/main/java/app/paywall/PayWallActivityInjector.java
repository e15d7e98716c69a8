/*
 * Injects a PayWallActivityV2. After the BaseActionBarActivity injector has set the inherited
 * members, it fills paymentsRepository with a PremiumGate, appDataClearer with an AppDataClearer
 * and discipleLogger with a DiscipleLogger, each taken from its provider at injection time. A null
 * activity is rejected with NullPointerException before anything runs.
 */
package app.paywall;

import app.analytics2.DiscipleLogger;
import app.application.AppDataClearer;
import app.functions.BaseActionBarActivity;
import app.premium.PremiumGate;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2;

public final class PayWallActivityInjector implements MembersInjector<PayWallActivityV2> {

  public final MembersInjector<BaseActionBarActivity> baseInjector;

  /**
   * Supplies the PremiumGate that ends up in the activity's paymentsRepository field.
   */
  public final Provider<PremiumGate> viewModelProvider;

  public final Provider<AppDataClearer> settingsProvider;

  public final Provider<DiscipleLogger> trackerProvider;

  public PayWallActivityInjector(
      MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<PremiumGate> viewModelProvider,
      Provider<AppDataClearer> settingsProvider,
      Provider<DiscipleLogger> trackerProvider
  ) {
    this.baseInjector = baseInjector;
    this.viewModelProvider = viewModelProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(PayWallActivityV2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first, so the base members are ready before this class's three
    // fields. Each get() below runs again on every injectMembers call.
    baseInjector.injectMembers(instance);
    instance.paymentsRepository = viewModelProvider.get();
    instance.appDataClearer = settingsProvider.get();
    instance.discipleLogger = trackerProvider.get();
  }

  /**
   * Static factory taking the same four arguments, in the same order, as the constructor, and
   * adding no checks of its own.
   */
  public static MembersInjector<PayWallActivityV2> create(
      MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<PremiumGate> viewModelProvider,
      Provider<AppDataClearer> settingsProvider, Provider<DiscipleLogger> trackerProvider
  ) {
    return new PayWallActivityInjector(baseInjector,
                                       viewModelProvider,
                                       settingsProvider,
                                       trackerProvider
    );
  }
}
