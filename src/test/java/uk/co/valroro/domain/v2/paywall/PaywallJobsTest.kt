package uk.co.valroro.domain.v2.paywall

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.StickerPackDetailsDialog
import app.functions.BaseActionBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BillingRoutes
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.startup.PrePayWallActivity
import uk.co.valroro.activity.startup.WelcomeImageActivity
import uk.co.valroro.disciple.core.repository.stickers.model.Sticker
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.domain.comments.ArticleCommentsFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayStore
import uk.co.valroro.ilovemeuni.R

/**
 * An account that must pay meets the pre-paywall, then the paywall, and buys there;
 * a premium gate's upgrade dialog opens the purchase page, which buys the same way; a paid sticker pack
 * is bought from its details.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private val host = AppHost()

    /**
     * The paywall that the start opens, through the pre-paywall, for an account of a community where it must pay
     * ([registered] is what happened to the account before this start).
     */
    private fun paywall(registered: () -> Unit = {}): PayWallActivityV2 {
        PlayStore.sell("premium.monthly", "subs", "Premium", "£4.99", "P1M")
        community.configure("""{"subscriptions_enabled": true, "forced_trial_enabled": true}""")
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        registered()
        val prePaywall = host.launch() as PrePayWallActivity
        tap(host, prePaywall.findViewById<View>(R.id.continueButton)!!)
        return host.current as PayWallActivityV2
    }

    /** Taps the first product of a paywall or purchase page. */
    private fun tapProduct(paywall: Activity, on: AppHost = host): Activity {
        tap(on, paywall.findViewById<RecyclerView>(R.id.subscriptions_list)!!.getChildAt(0))
        return on.current
    }

    @Test
    fun paywallShowsTheStoreProductsWithTheirPrices() {
        val paywall = paywall()
        val texts = host.texts(paywall)
        assertTrue(texts.toString(), texts.containsAll(listOf("Premium", "£4.99")) && !paywall.isFinishing)
    }

    @Test
    fun onHoldSubscriptionShowsItsStateAndLeadsToTheStoreToFixIt() {
        val paywall = paywall {
            // The store put the account's subscription on hold: its renewal was not paid
            BillingRoutes.putOnHold(community.backend, "ann@example.com", host.app.packageName, "premium.monthly")
        }
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.paywall_fix_sub_container)!!.visibility)
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.subscriptions_list_container)!!.visibility)

        tap(host, paywall.findViewById<View>(R.id.paywall_fix_sub_button)!!)

        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium.monthly&package=${host.app.packageName}",
                host.elsewhere.last().dataString)
    }

    @Test
    fun unpaidPurchaseLeavesThePaywallShut() {
        val screen = tapProduct(paywall())

        assertTrue(screen is PayWallActivityV2)
        assertEquals(0, BillingRoutes.owned(community.backend, "ann@example.com").size())
    }

    @Test
    fun paidPurchaseGoesToTheBackendAndOpensTheMainScreen() {
        val paywall = paywall()
        PlayStore.buyerPays("premium.monthly")

        val screen = tapProduct(paywall)

        assertEquals("[\"premium\"]", BillingRoutes.owned(community.backend, "ann@example.com").toString())
        assertTrue(screen is MainActivity && (screen as MainActivity).subscriptions().isSubscribed())
    }

    @Test
    fun upgradeDialogOpensThePurchasePageWhichBuys() {
        PlayStore.sell("premium.monthly", "subs", "Premium", "£4.99", "P1M")
        PlayStore.buyerPays("premium.monthly")
        val (signedIn, main) = community.signIn()
        // as a premium-only event button does for an unpaid account
        NoSubscriptionDialogV2.show(main, main.subscriptionSource)
        signedIn.settle()
        val dialog = main.supportFragmentManager.findFragmentByTag("NO_SUB") as NoSubscriptionDialogV2
        assertTrue(dialog.isAdded)

        tap(signedIn, dialog.startTrial)
        val page = signedIn.current as PurchaseActivityV2
        assertTrue(signedIn.texts(page).containsAll(listOf("Premium", "£4.99")))
        tapProduct(page, signedIn)

        assertEquals("[\"premium\"]", BillingRoutes.owned(community.backend, "ann@example.com").toString())
        assertTrue(page.isFinishing && shadowOf(page).resultIntent.getBooleanExtra(PurchaseActivityV2.EXTRA_PURCHASE_SUCCESSFUL, false))
    }

    @Test
    fun logOutReturnsToWelcome() {
        Settings.Secure.putString(host.app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        tap(host, paywall().findViewById<View>(R.id.logout)!!)

        assertTrue(host.current is WelcomeImageActivity)
    }

    @Test
    fun paidStickerPackIsBoughtFromItsDetails() {
        PlayStore.sell("stickers.gold", "inapp", "Gold stickers", "£0.99", null)
        PlayStore.buyerPays("stickers.gold")
        val (signedIn, main) = community.signIn()
        openTab(signedIn, main, R.id.navigation_menu)
        tap(signedIn, "Archive")
        tap(signedIn, "Stories and sounds")
        tap(signedIn, "Tour diary")
        tap(signedIn, shownFragment(main)!!.requireView().findViewById<View>(R.id.comment_button)!!)
        val composer = (shownFragment(main) as ArticleCommentsFragment).addCommentFragment!!
        // as the composer's sticker list does when a sticker of a pack the user doesn't own is picked
        composer.showPremiumDialog(StickerPack("7", "Gold", "Gold stickers", "published", Sticker("70", null, null),
                "gold_stickers", listOf(Sticker("71", null, null))))
        signedIn.settle()
        val details = composer.childFragmentManager.findFragmentByTag(StickerPackDetailsDialog::class.java.simpleName)!!.requireView()
        val buy = details.findViewById<TextView>(R.id.sticker_pack_buy_button)!!
        // the store's answer comes back through a background coroutine
        signedIn.settleUntil { buy.text.isNotEmpty() }
        assertEquals("Buy - £0.99", buy.text.toString())

        tap(signedIn, buy)

        assertEquals("[\"gold_stickers\"]", BillingRoutes.owned(community.backend, "ann@example.com").toString())
    }
}
