package uk.co.valroro.domain.account

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.png
import uk.co.valroro.host.Community.Companion.onScreen
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R
import java.time.Duration

/** The user's own profile tab and editing its fields. */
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
        // The edit and settings buttons show their icons
        for (button in listOf(R.id.edit_profile_button, R.id.settings_button)) {
            val icon = main.findViewById<ImageView>(button)!!
            assertTrue(onScreen(icon) && icon.drawable.intrinsicHeight > 0)
        }

        tap(host, main.findViewById<View>(R.id.sideInfoFollowers)!!)
        assertTrue(shownFragment(main) is FriendsPagerFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as Android does
    fun aPictureFromTheGalleryBecomesTheAvatar() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_profile)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tap(host, main.findViewById<View>(R.id.imageContainer)!!)
        // Android asks for the storage permission; the user allows it, and picks a picture in the gallery
        Community.pickPicture(host, main, Intent.ACTION_CHOOSER, png(640, 480))
        host.settleUntil { !community.backend.account("ann@example.com")!!.get("avatar").isJsonNull }

        val key = community.backend.uploads.keys().single()
        assertEquals(community.backend.uploads.url(key), community.backend.account("ann@example.com")!!.getAsJsonObject("avatar")
                .getAsJsonObject("versions").getAsJsonObject("original").get("base_url").asString)
        val uploaded = community.backend.uploads.`object`(key).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(640 to 480, uploaded.width to uploaded.height)
        assertTrue(main.findViewById<ImageView>(R.id.profileImage)!!.drawable is BitmapDrawable)
    }

    /** From the profile tab's edit button: [text] typed into the field [fieldId] and saved. */
    private fun saveField(fieldId: String, text: String): EditAccountActivity {
        val (host, main) = annWithFields()
        openTab(host, main, R.id.navigation_profile)

        tap(host, main.findViewById<View>(R.id.edit_profile_button)!!)
        val edit = host.current as EditAccountActivity
        ((0 until edit.fieldsContainer.childCount).map { edit.fieldsContainer.getChildAt(it) }.filterIsInstance<CustomUserFieldView>()
                .first { it.field.id == fieldId }.getChildAt(1) as EditText).setText(text)
        tap(host, edit.saveButton)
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
