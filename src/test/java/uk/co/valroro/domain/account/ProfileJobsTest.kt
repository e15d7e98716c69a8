package uk.co.valroro.domain.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R
import java.time.Duration

/** Jobs Q1 and Q2: the user's own profile tab and editing its fields. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private fun annWithFields(): Pair<AppHost, uk.co.valroro.activity.MainActivity> {
        val (host, main) = community.signIn()
        val accounts = main.accountRepository()
        assertTrue(accounts.updateProfile(null, null, null, null, null, "Ann Smith", false).blockingFirst().isRight)
        assertTrue(accounts.updateCustomUserValues(JsonParser.parseString("""{"values": {"city": "Leeds"}}""").asJsonObject).blockingFirst().isRight)
        return host to main
    }

    @Test
    fun profileTabShowsTheHeaderAndFollowersOpenTheFriendsPager() {
        val (host, main) = annWithFields()

        assertTrue(openTab(host, main, R.id.navigation_profile) is AccountFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Ann Smith", "City Leeds")))

        main.findViewById<View>(R.id.sideInfoFollowers)!!.performClick()
        host.settle()
        assertTrue(shownFragment(main) is FriendsPagerFragment)
    }

    /** From the profile tab's edit button: [text] typed into the field [fieldId] and saved. */
    private fun saveField(fieldId: String, text: String): EditAccountActivity {
        val (host, main) = annWithFields()
        openTab(host, main, R.id.navigation_profile)

        main.findViewById<View>(R.id.edit_profile_button)!!.performClick()
        val edit = host.settle() as EditAccountActivity
        ((0 until edit.fieldsContainer.childCount).map { edit.fieldsContainer.getChildAt(it) }.filterIsInstance<CustomUserFieldView>()
                .first { it.field.id == fieldId }.getChildAt(1) as EditText).setText(text)
        edit.saveButton.performClick()
        host.settle()
        return edit
    }

    @Test
    fun editedFieldIsSaved() {
        saveField("city", "York")

        assertEquals("York", community.backend.account("ann@example.com")!!.getAsJsonArray("custom_user_values")
                .first { it.asJsonObject["field_id"].asString == "city" }.asJsonObject["value"].asString)
    }

    @Test
    fun invalidLinkIsRefused() {
        val edit = saveField("website", "not a link")

        assertEquals(edit.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
        assertTrue(community.backend.account("ann@example.com")!!.getAsJsonArray("custom_user_values")
                .none { it.asJsonObject["field_id"].asString == "website" })
    }
}
