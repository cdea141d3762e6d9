package config

import android.os.Bundle
import app.persistence.PersistentDataCache
import com.dorrenia.wish.api.model.LimitedTimeReferralSpec
import com.dorrenia.wish.api.model.WishFeedSettingItem
import com.dorrenia.wish.api.model.WishSettingItem
import com.dorrenia.wish.api.model.WishUser
import crashreporting.CrashReporter
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The session's server config: payment keys, countries, settings, referral and promo state and the
 * login screen's values. Parsed from the config JSON and saved on request.
 */
object AppSession : PersistentDataCache() {
    private const val TAG = "AppSession"

    /** The payment and recaptcha keys of the config. */
    class Config {
        var stripeKey: String = ""
        var plaidInitializationUrl: String? = null
        var plaidPublicKey: String? = null
        var recaptchaTimeout: Long = 0L
        var recaptchaUrls: Map<String, String> = emptyMap()

        /** The url patterns that need a recaptcha token; the keys name the endpoints. */
        fun getRecaptchaUrlPatterns(): List<Pair<Pattern, String>> =
            recaptchaUrls.map { (endpoint, pattern) -> Pattern.compile(pattern) to endpoint }
    }

    /** The invite-coupon entry of the menu. */
    class InviteCouponSpec(val menuTitle: String?)

    private val config = Config()
    var countryDetails: Map<String, String> = emptyMap()
        private set
    var allCountries: HashMap<String, String> = HashMap()
        private set
    var shippingCountries: HashMap<String, String> = HashMap()
        private set
    var shippingLocations: HashMap<String, ArrayList<String>> = HashMap()
        private set
    var feedSettings: List<WishFeedSettingItem> = emptyList()
        private set
    private var settingItems: List<WishSettingItem> = emptyList()
    private var accountSettingItems: List<WishSettingItem> = emptyList()
    private var inviteCouponSpec: InviteCouponSpec? = null
    var limitedReferralSpec: LimitedTimeReferralSpec? = null
    var referralTitle: String? = null
        private set
    var phoneNumber: String? = null
        private set
    /** The pay-later banner that the product page shows for the user; ImageUrlUtils sizes it. */
    var klarnaBannerUrl: String? = null
        private set
    private var user: WishUser? = null
    private var birthYear = 0
    private var promoTypeValue = 0
    private var pendingEventIds: List<Long> = emptyList()
    private var pendingEventNames: HashSet<String> = HashSet()
    private var inEurope = false
    private var loginChildViewState = 0

    @JvmStatic
    fun getInstance(): AppSession = this

    @JvmStatic
    fun getConfig(): Config = config

    /** Country names sorted by name. */
    val countryNames: List<String>
        get() = allCountries.values.sorted()

    fun getSettingItems(): List<WishSettingItem> = settingItems

    /** The rows of the account settings screen. */
    fun getAccountSettingItems(): List<WishSettingItem> = accountSettingItems

    /** Takes in the settings screens' rows, the feed settings and the countries that a settings answer ("settings/get") carries. */
    fun updateSettings(data: JSONObject) {
        data.optJSONObject("countries")?.let { allCountries = HashMap(it.toStringMap()) }
        settingItems = data.optJSONArray("setting_items").toObjects { WishSettingItem(it) }
        accountSettingItems = data.optJSONArray("account_setting_items").toObjects { WishSettingItem(it) }
        feedSettings = data.optJSONArray("feed_settings").toObjects {
            WishFeedSettingItem(it.getInt("type"), it.getString("name"), it.getBoolean("value"), it.getString("description"))
        }
    }

    fun getInviteCouponSpec(): InviteCouponSpec? = inviteCouponSpec

    fun getUser(): WishUser? = user

    fun getBirthYear(): Int = birthYear

    fun getPromoTypeValue(): Int = promoTypeValue

    fun getPendingEventIds(): List<Long> = pendingEventIds

    fun getPendingEventNames(): HashSet<String> = pendingEventNames

    fun isInEurope(): Boolean = inEurope

    fun getLoginChildViewState(): Int = loginChildViewState

    /** Whether the user's feed settings show original prices; shown when the setting is absent. */
    fun shouldShowOriginalPrice(): Boolean = isFeedSettingEnabled(WishFeedSettingItem.TYPE_ORIGINAL_PRICE)

    /** Whether the user's feed settings show discount percentages; shown when the setting is absent. */
    fun isDiscountBannerEnabled(): Boolean = isFeedSettingEnabled(WishFeedSettingItem.TYPE_DISCOUNT_PERCENTAGE)

    private fun isFeedSettingEnabled(type: Int): Boolean =
        feedSettings.firstOrNull { it.type == type }?.value ?: true

    fun setFeedSettingEnabled(type: Int, enabled: Boolean) {
        feedSettings.filter { it.type == type }.forEach { it.value = enabled }
        scheduleSave()
    }

    fun setInEurope(inEurope: Boolean) {
        this.inEurope = inEurope
    }

    fun setRecaptchaUrls(urls: Map<String, String>?) {
        config.recaptchaUrls = urls ?: emptyMap()
    }

    fun setRecaptchaTimeout(timeout: Long) {
        config.recaptchaTimeout = timeout
    }

    fun setLoginChildViewState(state: Int) {
        loginChildViewState = state
    }

    override fun performSave() {
        scheduleSave()
    }

    override val saveMode: SaveMode
        get() = SaveMode.MANUAL

    override val primaryFileName: String?
        get() = null

    override val secondaryFileName: String
        get() = TAG

    override val isLoadEnabled: Boolean
        get() = true

    override fun ensureInitialized() {}

    override fun clearInMemory() {
        config.stripeKey = ""
        config.plaidInitializationUrl = null
        config.plaidPublicKey = null
        config.recaptchaTimeout = 0L
        config.recaptchaUrls = emptyMap()
        countryDetails = emptyMap()
        allCountries = HashMap()
        shippingCountries = HashMap()
        shippingLocations = HashMap()
        feedSettings = emptyList()
        settingItems = emptyList()
        accountSettingItems = emptyList()
        inviteCouponSpec = null
        limitedReferralSpec = null
        klarnaBannerUrl = null
        referralTitle = null
        phoneNumber = null
        user = null
        birthYear = 0
        promoTypeValue = 0
        pendingEventIds = emptyList()
        pendingEventNames = HashSet()
        inEurope = false
        loginChildViewState = 0
    }

    override fun parseData(data: JSONObject, context: Bundle): Boolean {
        return try {
            config.stripeKey = data.optString("stripe_key")
            config.plaidInitializationUrl = data.optString("plaid_initialization_url").ifEmpty { null }
            config.plaidPublicKey = data.optString("plaid_public_key").ifEmpty { null }
            config.recaptchaTimeout = data.optLong("recaptcha_timeout")
            config.recaptchaUrls = data.optJSONObject("recaptcha_urls").toStringMap()
            countryDetails = data.optJSONObject("country_details").toStringMap()
            allCountries = HashMap(data.optJSONObject("countries").toStringMap())
            shippingCountries = HashMap(data.optJSONObject("shipping_countries").toStringMap())
            shippingLocations = HashMap<String, ArrayList<String>>().also { map ->
                data.optJSONObject("shipping_locations")?.let { locations ->
                    locations.keys().forEach { key -> map[key] = locations.optJSONArray(key).toStringList() }
                }
            }
            updateSettings(data)
            inviteCouponSpec = data.optJSONObject("invite_coupon_spec")?.let { InviteCouponSpec(it.optString("menu_title").ifEmpty { null }) }
            referralTitle = data.optString("referral_title").ifEmpty { null }
            phoneNumber = data.optString("phone_number").ifEmpty { null }
            klarnaBannerUrl = data.optString("klarna_banner_url").ifEmpty { null }
            user = data.optJSONObject("user")?.let { WishUser(it) }
            birthYear = data.optInt("birth_year")
            promoTypeValue = data.optInt("promo_type")
            pendingEventIds = data.optJSONArray("pending_event_ids").toObjectsAt { array, i -> array.getLong(i) }
            pendingEventNames = HashSet(data.optJSONArray("pending_event_names").toStringList())
            inEurope = data.optBoolean("in_europe")
            loginChildViewState = data.optInt("login_child_view_state")
            true
        } catch (e: Throwable) {
            CrashReporter.recordException(e)
            false
        }
    }

    /** The values set on this device: the login screen's values and the feed settings. */
    override val pendingData: JSONObject?
        get() = try {
            JSONObject()
                .put("in_europe", inEurope)
                .put("recaptcha_urls", JSONObject(config.recaptchaUrls))
                .put("recaptcha_timeout", config.recaptchaTimeout)
                .put("login_child_view_state", loginChildViewState)
                .put("feed_settings", JSONArray(feedSettings.map { it.getJSONObject() }))
        } catch (e: Throwable) {
            CrashReporter.recordException(e)
            null
        }

    private fun JSONObject?.toStringMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        this?.keys()?.forEach { key -> map[key] = getString(key) }
        return map
    }

    private fun JSONArray?.toStringList(): ArrayList<String> = toObjectsAt { array, i -> array.getString(i) }

    private fun <T> JSONArray?.toObjects(parse: (JSONObject) -> T): ArrayList<T> =
        toObjectsAt { array, i -> parse(array.getJSONObject(i)) }

    private fun <T> JSONArray?.toObjectsAt(get: (JSONArray, Int) -> T): ArrayList<T> {
        val list = ArrayList<T>()
        if (this != null) {
            for (i in 0 until length()) list.add(get(this, i))
        }
        return list
    }
}
