package app.application;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.auth.AccountService2;

public final class SubscriptionTrackerMembersInjector implements MembersInjector<SubscriptionTracker> {
  public final Provider<Context> contextProvider;
  public final Provider<AccountService2> accountProvider;

  public SubscriptionTrackerMembersInjector(
      Provider<Context> contextProvider,
      Provider<AccountService2> accountProvider) {
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public void injectMembers(final SubscriptionTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.accountSession = accountProvider.get();
  }

  public static MembersInjector<SubscriptionTracker> create(
      Provider<Context> contextProvider,
      Provider<AccountService2> accountProvider) {
    return new SubscriptionTrackerMembersInjector(contextProvider, accountProvider);
  }
}
