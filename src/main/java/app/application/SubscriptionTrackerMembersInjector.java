/*
 * Fills a SubscriptionTracker's context and accountSession fields from two providers. It reads
 * nothing from the instance, so it can run again on an already injected tracker and replace both
 * fields. email is never touched, so a value set earlier from the account is kept.
 */
package app.application;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;

public final class SubscriptionTrackerMembersInjector implements MembersInjector<SubscriptionTracker> {
  public final Provider<Context> contextProvider;
  public final Provider<AccountRepository> accountProvider;

  public SubscriptionTrackerMembersInjector(
      Provider<Context> contextProvider,
      Provider<AccountRepository> accountProvider) {
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public void injectMembers(final SubscriptionTracker instance) {
    if (instance == null) {
      // Thrown before either field is assigned, so a null call leaves no side effects.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.accountSession = accountProvider.get();
  }

  public static MembersInjector<SubscriptionTracker> create(
      Provider<Context> contextProvider,
      Provider<AccountRepository> accountProvider) {
    return new SubscriptionTrackerMembersInjector(contextProvider, accountProvider);
  }
}
