/*
 * Sets the context field of a NetworkAvailability from a provider for Dagger and throws
 * NullPointerException on a null instance; the factory runs this right after construction, and
 * create builds an injector around a given provider.
 */
package app.connectivity;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NetworkAvailabilityMembersInjector implements MembersInjector<NetworkAvailability> {
  private final Provider<Context> contextProvider;

  public NetworkAvailabilityMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(NetworkAvailability instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<NetworkAvailability> create(Provider<Context> contextProvider) {  
      return new NetworkAvailabilityMembersInjector(contextProvider);
  }
}
