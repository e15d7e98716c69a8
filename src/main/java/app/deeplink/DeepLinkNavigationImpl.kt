/*
 * Exposes an injected DeepLinkHandler and AppNavigator through the DeepLinkNavigation contract,
 * returning those same instances unchanged on every call to either accessor.
 */
package app.deeplink

import app.navigation.AppNavigator
import app.navigation.DeepLinkHandler
import uk.co.valroro.disciple.core.deeplink.DeepLinkNavigation
import uk.co.valroro.disciple.core.deeplink.IDeepLinkHandler
import uk.co.valroro.disciple.core.deeplink.INavigationHandler

class DeepLinkNavigationImpl(
        private val deepLinkHandler: DeepLinkHandler,
        private val navigationHandler: AppNavigator
) : DeepLinkNavigation {

    override fun deepLinkHandler(): IDeepLinkHandler = deepLinkHandler

    override fun navigationHandler(): INavigationHandler = navigationHandler
}
