/*
 * Fills in an already constructed GiphyActivity. injectMembers first passes the instance to the
 * BaseActivity injector, then sets its viewModel field from the GiphyRepository provider. create
 * is a static factory that only calls the constructor.
 */
package app.giphy;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.giphy.GiphyActivity;

import app.functions.BaseActivity;
import app.giphy.repository.GiphyRepository;

public final class GiphyActivityInjector implements MembersInjector<GiphyActivity> {
  public final MembersInjector<BaseActivity> superInjector;
  public final Provider<GiphyRepository> viewModelProvider;

  public GiphyActivityInjector(MembersInjector<BaseActivity> superInjector,
      Provider<GiphyRepository> viewModelProvider) {
    this.superInjector = superInjector;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(GiphyActivity instance) {
    // Throws before any provider is asked for a value, so passing null leaves the providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class goes first, so its inherited members are set before the activity's own field.
    superInjector.injectMembers(instance);
    instance.viewModel = viewModelProvider.get();
  }

  public static MembersInjector<GiphyActivity> create(MembersInjector<BaseActivity> superInjector,
      Provider<GiphyRepository> viewModelProvider) {
    return new GiphyActivityInjector(superInjector, viewModelProvider);
  }
}
