/*
 * Dagger members injector that writes a Context from its provider into an OrientationMonitor's
 * context field and rejects a null target with NullPointerException. create only wraps the
 * provider in a new injector.
 */
package app.navigation;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContextMembersInjector implements MembersInjector<OrientationMonitor> {
  public final Provider<Context> contextProvider;

  public ContextMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(final OrientationMonitor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<OrientationMonitor> create(Provider<Context> contextProvider) {
    return new ContextMembersInjector(contextProvider);
  }
}
