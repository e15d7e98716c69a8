/*
 * Fills the injectable fields of an ArticleFragment in two stages: the WebViewFragment injector
 * sets the inherited members, then three providers supply a StringResources, an ArticleAssetApi
 * and a ShareHelper. The constructor and create only store the four collaborators, so every lookup
 * happens inside injectMembers, and each call to it asks every provider for a value again.
 */
package app.article.vm;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.domain.article.ArticleFragment;
import uk.co.valroro.domain.webview.WebViewFragment;

import app.navigation.ShareHelper;
import app.navigation.StringResources;
import article.api.ArticleAssetApi;

public final class ArticleFragmentMembersInjector implements MembersInjector<ArticleFragment> {
  public final MembersInjector<WebViewFragment> superInjector;
  public final Provider<StringResources> configProvider;
  public final Provider<ArticleAssetApi> trackerProvider;
  public final Provider<ShareHelper> sessionProvider;

  public ArticleFragmentMembersInjector(
      MembersInjector<WebViewFragment> superInjector,
      Provider<StringResources> configProvider,
      Provider<ArticleAssetApi> trackerProvider,
      Provider<ShareHelper> sessionProvider) {
    this.superInjector = superInjector;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // A null target is rejected before any provider is touched, so nothing is requested or
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first; if this throws, the three fields below stay unset.
    superInjector.injectMembers(instance);
    // Provider names do not follow the fields: configProvider fills stringProvider,
    // trackerProvider fills articleRepository and sessionProvider fills shareHelper.
    instance.stringProvider = configProvider.get();
    instance.articleRepository = trackerProvider.get();
    instance.shareHelper = sessionProvider.get();
  }

  public static MembersInjector<ArticleFragment> create(
      MembersInjector<WebViewFragment> superInjector,
      Provider<StringResources> configProvider,
      Provider<ArticleAssetApi> trackerProvider,
      Provider<ShareHelper> sessionProvider) {
    return new ArticleFragmentMembersInjector(
        superInjector,
        configProvider,
        trackerProvider,
        sessionProvider);
  }
}
