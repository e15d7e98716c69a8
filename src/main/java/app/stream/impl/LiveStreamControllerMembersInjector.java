/*
 * Fills a LiveStreamController's fields for Dagger: first whatever the PollingController injector
 * sets, then analytics from its provider; a null instance throws before either step. create builds
 * an injector from these two parts.
 */
package app.stream.impl;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.analytics2.PaperTrailLogger;

public final class LiveStreamControllerMembersInjector implements MembersInjector<LiveStreamController> {
  private final MembersInjector<PollingController> supertypeInjector;
  private final Provider<PaperTrailLogger> analyticsProvider;

  public LiveStreamControllerMembersInjector(MembersInjector<PollingController> supertypeInjector, Provider<PaperTrailLogger> analyticsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(LiveStreamController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go in first, so the subclass field is set on an instance whose superclass
    // part is already filled.
    supertypeInjector.injectMembers(instance);
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<LiveStreamController> create(MembersInjector<PollingController> supertypeInjector, Provider<PaperTrailLogger> analyticsProvider) {  
      return new LiveStreamControllerMembersInjector(supertypeInjector, analyticsProvider);
  }
}
