/*
 * Exposes a navigation handler and a deep link handler through one interface.
 */
package uk.co.valroro.disciple.core.deeplink

interface DeepLinkNavigation {

	fun navigationHandler(): INavigationHandler

	fun deepLinkHandler(): IDeepLinkHandler

}
