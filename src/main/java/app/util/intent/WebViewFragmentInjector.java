/*
 * Fills the injectable fields of a WebViewFragment. After the BaseFragment2 injector fills the
 * inherited fields, the single provider supplies the loginDataVault field. The provider is stored
 * at construction and asked once on each injectMembers call.
 */
package app.util.intent;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.auth.LoginDataVault;
import app.ui.fragment.BaseFragment2;
import uk.co.valroro.domain.webview.WebViewFragment;

public final class WebViewFragmentInjector
implements MembersInjector<WebViewFragment> {
  public final MembersInjector<BaseFragment2> baseInjector;
  public final Provider<LoginDataVault> presenterProvider;

  public WebViewFragmentInjector(MembersInjector<BaseFragment2> baseInjector, Provider<LoginDataVault> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // A null instance throws NullPointerException before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.loginDataVault = presenterProvider.get();
  }

  public static MembersInjector<WebViewFragment> create(MembersInjector<BaseFragment2> baseInjector, Provider<LoginDataVault> presenterProvider) {
    return new WebViewFragmentInjector(baseInjector, presenterProvider);
  }
}
