/*
 * Holds the app's remote configuration as an object that Gson fills from JSON, stores it as JSON
 * in private SharedPreferences and reads it back. save writes the whole instance under KEY in a
 * preferences file named after the class, and load parses that string back. Derived getters turn
 * missing nested sections into fallbacks such as "0" versions, empty strings or default intervals.
 * getForceUpdateType wraps two of those version strings in VersionDto and compares them with the
 * running version to choose NONE, SOFT or HARD.
 */
package uk.co.valroro.disciple.core.service.config.dto

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.google.gson.Gson
import uk.co.valroro.disciple.core.repository.app.ForceUpgradeListener
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

open class ConfigurationDto {

  var urlIcons: UrlIconsDto? = null

  /**
   * Private, and read only through enterpriseUrl and enterpriseVersion, which fall back to "" and
   * "0" when this section or its field is absent.
   */
  private val enterpriseDistribution: EnterpriseDistribution? = null
  var youtubeUrl: String? = null
  var storeUrl: String? = null
  var facebookUrl: String? = null
  var twitterUrl: String? = null
  var instagramUrl: String? = null
  val spotifyUrl: String? = null
  val soundcloudUrl: String? = null
  val locationCheckInterval: Long = 0
  val artistShortName: String? = null
  val artistLongName: String? = null
  var products: ProductsDto? = null
  private val analytics: Analytics? = null
  private val minSupportedVersion: MinSupportedVersion? = null
  val premiumAuthorisationEnabled: Boolean = false
  val subscriptionsEnabled: Boolean = false
  var forcedTrialEnabled: Boolean = false
  val maxChatUsers: Int = 0
  open var pubnub: PubnubChannelNamesDto? = null
  /**
   * Maps a colour name to a colour string; getColoursAsList parses each value into an Int.
   */
  val colors: MutableMap<String, String> = HashMap()
  private val livestreamingUrls: LiveStreamingUrls? = null
  private val magazineImage: CommonImageVersionsDto? = null
  var hashtags: HashTags? = null
  private val livestreamChat: LivestreamChatDto? = null
  val livestreamPremiumRequired: Boolean = false
  var musicStreamingServiceEnabled: Boolean = false
  val invitationLinkActivityFeedEnabled: Boolean = false
  val invitationLinkMoreMenuEnabled: Boolean = false

  val taplyticsEnabled: Boolean = false

  val archiveSearchEnabled: Boolean = false

  var iap: IapDto = IapDto()

  val navigation: MutableList<SectionDto> = ArrayList()

  val homeNavigationItem: SectionDto? = null

  val friendsMessagingEnabled = false

  var threadedCommentsEnabled = false

  val legal: LegalDto? = null

  val loginUsingMagicLinks = false

  var livestream: Livestream? = null

  private val alwaysSendPnWhenLiveStreaming = true

  val gifUploadEnabled = false

  val stickerPacksEnabled = false

  val emailConfirmationEnabled = false

  /**
   * Falls back to "0" when the section or its Android value is missing, so the minimum version
   * VersionDto is built from "0".
   */
  private fun getMinSupportedVersion(): String {
    return if (this.minSupportedVersion != null && this.minSupportedVersion!!.android != null) this.minSupportedVersion!!.android!! else "0"
  }

  val enterpriseUrl: String
    get() = if (this.enterpriseDistribution != null && this.enterpriseDistribution!!.androidInstallUrl != null)
      this.enterpriseDistribution!!.androidInstallUrl!!
    else
      ""

  val enterpriseVersion: String
    get() = if (this.enterpriseDistribution != null && this.enterpriseDistribution!!.androidInstallVersion != null)
      this.enterpriseDistribution!!.androidInstallVersion!!
    else
      "0"

  val analyticsUrl: String?
    get() = if (this.analytics != null) this.analytics!!.url else null

  val analyticsAppId: String?
    get() = if (this.analytics != null) this.analytics!!.id else null

  val liveStreamHoldingMessage: String?
    get() = if (this.livestream != null) this.livestream!!.holdingMessage else null

  val groupsDashboardImage: CommonImageVersionsDto?
    get() = magazineImage

  /**
   * Returns false for null, empty, or "placeholder" in any letter case after lowercasing, and true
   * for anything else.
   */
  private fun isUrlValid(url: String?): Boolean {
    val result = if (url == null || url.isEmpty())
      false
    else if (url.toLowerCase() == "placeholder")
      false
    else
      true
    return result
  }

  // Below the minimum supported version an update is always forced; enterprise builds
  // that are only behind the enterprise version get a soft prompt.
  fun getForceUpdateType(isEnterprise: Boolean, currentVersion: VersionDto): ForceUpgradeListener.ForceUpgradeType {
    // An absent enterprise section gives "0" here, so an enterprise build that is at or above the
    // minimum is compared against a version built from "0".
    val enterpriseVersion = VersionDto(this.enterpriseVersion)
    val minVersion = VersionDto(getMinSupportedVersion())
    var result = ForceUpgradeListener.ForceUpgradeType.NONE

    // Non-enterprise builds never look at enterpriseVersion, so they can only get NONE or HARD.
    if (isEnterprise) {
      if (currentVersion >= minVersion) {
        if (currentVersion < enterpriseVersion) {
          result = ForceUpgradeListener.ForceUpgradeType.SOFT
        }
      } else {
        result = ForceUpgradeListener.ForceUpgradeType.HARD
      }
    } else {
      if (currentVersion < minVersion) {
        result = ForceUpgradeListener.ForceUpgradeType.HARD
      }
    }

    return result
  }

  // Android product ids, or an empty list when no products are configured.
  fun getProducts(): List<String> {
    var list: List<String> = emptyList()
    if (products != null) {
      list = products!!.android
    }
    return list
  }

  fun getColoursAsList(): List<Pair<String, Int>> {
    val result: MutableList<Pair<String, Int>> = ArrayList()
    // Order of the pairs follows the HashMap iteration order, not the order in the JSON.
    if (!this.colors.isEmpty()) {
      for (e in this.colors.entries) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised string, which ends
        // the whole call instead of skipping that entry.
        val color = Color.parseColor(e.value)
        result.add(Pair(e.key, color))
      }
    }
    return result
  }

  fun getHdForId(id: String?): String {
    // A null id becomes "" before the lookup; a missing livestreamingUrls section or a null lookup
    // result both give "".
    return livestreamingUrls?.getHdForId(id ?: "") ?: ""
  }

  fun getAreHashtagsEnabled(): Boolean {
    // A missing hashtags section counts as disabled, the same as enabled = false.
    return hashtags?.enabled == true
  }

  fun isEmailConfirmationEnabled(): Boolean {
    return emailConfirmationEnabled
  }

  fun save(context: Context) {
    val converter = Gson()
    // Gson serialises the private fields and nested section objects too, so the stored string
    // carries the whole configuration that load reads back.
    val configString = converter.toJson(this)
    // commit writes synchronously, so the data is stored before save returns.
    getSprefs(context).edit().putString(KEY, configString).commit()
  }

  /**
   * Shows enterpriseUrl and enterpriseVersion through their getters, so fallbacks appear rather
   * than the raw section.
   */
  override fun toString(): String {
    return "Configuration{" +
        "enterpriseUrl=" + enterpriseUrl +
        "enterpriseVersion=" + enterpriseVersion +
        "iap=" + iap +
        ", youtubeUrl='" + youtubeUrl + '\''.toString() +
        ", storeUrl='" + storeUrl + '\''.toString() +
        ", facebookUrl='" + facebookUrl + '\''.toString() +
        ", twitterUrl='" + twitterUrl + '\''.toString() +
        ", instagramUrl='" + instagramUrl + '\''.toString() +
        ", spotifyUrl='" + spotifyUrl + '\''.toString() +
        ", artistShortName='" + artistShortName + '\''.toString() +
        ", artistLongName='" + artistLongName + '\''.toString() +
        ", products=" + products +
        ", minSupportedVersion=" + minSupportedVersion +
        ", premiumAuthorisationEnabled=" + premiumAuthorisationEnabled +
        ", subscriptionsEnabled=" + subscriptionsEnabled +
        ", forcedTrialEnabled=" + forcedTrialEnabled +
        ", maxChatUsers=" + maxChatUsers +
        ", pubnub=" + pubnub +
        ", livestreamingUrls=" + livestreamingUrls +
        ", magazineImage=" + magazineImage +
        ", livestreamChat=" + livestreamChat +
        ", livestreamPremiumRequired" + livestreamPremiumRequired +
        ", musicStreamingServiceEnabled=" + musicStreamingServiceEnabled +
        ", livestream=" + livestream +
        ", alwaysSendPnWhenLiveStreaming=" + alwaysSendPnWhenLiveStreaming +
        ", gifUploadEnabled=" + gifUploadEnabled +
        ", stickerPacksEnabled=" + stickerPacksEnabled +
        ", emailConfirmationEnabled=" + emailConfirmationEnabled +
        ", hashTagsEnabled=" + (hashtags?.enabled == true) +
        ", analytics=" + analytics +
        '}'.toString()
  }

  /**
   * Its toString returns only url, so the configuration's toString shows just the analytics URL.
   */
  inner class Analytics {
    var url: String = ""

    val id: String = ""

    override fun toString(): String {
      return url
    }
  }

  inner class EnterpriseDistribution {
    var androidInstallUrl: String? = null
    var androidInstallVersion: String? = null
  }

  class Livestream {

    var holdingMessage: String? = null

  }

  inner class HashTags {
    var enabled = false
  }

  companion object {
    /**
     * Interval returned by getHeartbeatInterval when the chat section or its interval is absent.
     */
    const val DEFAULT_LIVESTREAMCHAT_HEARTBEAT_INTERVAL = 15
    const val KEY = "JSON"

    fun getSprefs(context: Context): SharedPreferences {
      // The file name is the fully qualified class name, so save and load reach the same
      // preferences file.
      return context.getSharedPreferences(ConfigurationDto::class.java.name, Context.MODE_PRIVATE)
    }

    fun load(context: Context): ConfigurationDto? {
      // Gives null when nothing has been saved; Gson's fromJson then returns null for a null
      // string, so load returns null.
      val configString = getSprefs(context).getString(KEY, null)
      val obj = Gson()
      val config = obj.fromJson(configString, ConfigurationDto::class.java)
      return config
    }
  }

  fun getHeartbeatInterval(): Int {
    // Falls back to the default of 15 whenever livestreamChat is null or its heartbeatInterval is
    // null.
    return livestreamChat?.heartbeatInterval
        ?: DEFAULT_LIVESTREAMCHAT_HEARTBEAT_INTERVAL

  }

}
