/*
 * Fills the injectable fields of a WelcomeVideoActivity. injectMembers rejects null, runs the
 * BaseActionBarActivity injector for the inherited fields, then sets the video cache proxy from
 * the first provider and the logger from the second. Both providers are kept from the constructor
 * and asked once per call, in that order.
 */
package app.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.danikula.videocache.HttpProxyCacheServer;

import app.functions.BaseActionBarActivity;
import app.analytics2.DiscipleLogger;
import uk.co.valroro.domain.welcome.WelcomeVideoActivity;

public final class WelcomeVideoActivityInjector
implements MembersInjector<WelcomeVideoActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;
  public final Provider<HttpProxyCacheServer> primaryProvider;
  public final Provider<DiscipleLogger> secondaryProvider;

  public WelcomeVideoActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector, Provider<HttpProxyCacheServer> primaryProvider, Provider<DiscipleLogger> secondaryProvider) {
    this.baseInjector = baseInjector;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(WelcomeVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, so the activity's own two fields are assigned after everything
    // the base injector sets.
    baseInjector.injectMembers(instance);
    instance.cacheProxy = primaryProvider.get();
    instance.discipleLogger = secondaryProvider.get();
  }

  public static MembersInjector<WelcomeVideoActivity> create(MembersInjector<BaseActionBarActivity> baseInjector, Provider<HttpProxyCacheServer> primaryProvider, Provider<DiscipleLogger> secondaryProvider) {
    return new WelcomeVideoActivityInjector(baseInjector, primaryProvider, secondaryProvider);
  }
}
