package app.featurelink

import android.net.Uri

/**
 * A link into the app, parsed: the screen it targets (its type), the target id after it, and the
 * values its query carries. `scheme://product/ID?...` targets PRODUCT; on a web address the first
 * path segment names the type (`https://host/product/ID`), and any other web address is a WEBSITE.
 */
class Deeplink @JvmOverloads constructor(val uri: Uri?, val isGoogleDeferred: Boolean = false) {

    @JvmOverloads
    constructor(url: String?, isGoogleDeferred: Boolean = false) : this(url?.let { Uri.parse(it) }, isGoogleDeferred)

    enum class DeeplinkType {
        NONE, WEBSITE, HOME, CART, NOTIFICATIONS, WALLET, PRODUCT, SEARCH, SEARCH_FEED, COLLECTION_FEED, BRAND_FEED,
        AUTHORIZED_BRANDS, PROFILE, WISHLIST, EMAIL_VERIFICATION, TABBED_CATEGORIES_PAGE, CATEGORIES_COLLECTION_PAGE,
        LOGIN, ACCOUNT_SETTINGS, UPDATE_PROFILE, CHANGE_PROFILE_PICTURE, CHANGE_EMAIL, CHANGE_PASSWORD,
        CHANGE_PHONE_NUMBER, CHANGE_ID_NUMBER, CHANGE_COUNTRY, CHANGE_CURRENCY, MANAGE_ADDRESSES, MANAGE_PAYMENTS,
        RATE_APP, NOTIFICATION_SETTINGS, PUSH_NOTIFICATION_SETTINGS, EMAIL_NOTIFICATION_SETTINGS,
        SMS_NOTIFICATION_SETTINGS, FEED_SETTINGS, DATA_CONTROL_SETTINGS, LAUNCH_IN_APP_REVIEW, TAG, MERCHANT,
        BUYER_GUARANTEE, INSTRUCTIONS, TEXT_VIEWER, UGC_VIDEO_CONTEST, COMMERCE_LOAN_CART, STOREFRONT;

        companion object {
            fun fromName(name: String?): DeeplinkType? =
                name?.let { n -> values().firstOrNull { it.name.equals(n.replace('-', '_'), ignoreCase = true) } }
        }
    }

    val type: DeeplinkType
    val target: String?
    val params: Map<String, String>

    init {
        val isWeb = uri?.scheme.equals("http", true) || uri?.scheme.equals("https", true)
        val segments = uri?.pathSegments.orEmpty()
        // A web address names its type in the first path segment; an app link names it in the host.
        val typeName = if (isWeb) segments.firstOrNull() else uri?.host
        val parsedType = DeeplinkType.fromName(typeName)
        type = parsedType ?: if (isWeb) DeeplinkType.WEBSITE else DeeplinkType.NONE
        target = if (parsedType == null) null else if (isWeb) segments.getOrNull(1) else segments.firstOrNull()
        params = if (uri == null || uri.isOpaque) emptyMap() else
            uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    val targetType: DeeplinkType get() = type

    val anotherAppUrl: String? get() = params["another_app_url"]
    val merchant: String? get() = params["merchant"]
    val brand: String? get() = params["brand"]
    val productId: String? get() = params["product_id"] ?: target.takeIf { type == DeeplinkType.PRODUCT }
    val variationId: String? get() = params["variation_id"]
    val categoryId: String? get() = params["category_id"]
    val tagId: String? get() = params["tag_id"]
    val feedTagId: String? get() = params["feed_tag_id"] ?: target.takeIf { type == DeeplinkType.COLLECTION_FEED }
    val trayId: String? get() = params["tray_id"]
    val query: String? get() = params["query"]
    val cids: String? get() = params["cids"]
    val price: String? get() = params["price"]
    val credit: String? get() = params["credit"]
    val title: String? get() = params["title"]
    val userId: String? get() = params["user_id"]
    val receiverUid: String? get() = params["receiver_uid"]
    val wishlistId: String? get() = params["wishlist_id"]
    val pickupStoreId: String? get() = params["pickup_store_id"]
    val isKlarnaPaypal: Boolean get() = params["is_klarna_paypal"] == "true"
    val shouldShowCartErrorMessage: Boolean get() = params["should_show_cart_error_message"] == "true"
    val isSourcePage: Boolean get() = params["is_source_page"] == "true"
    val appActionStatus: String? get() = params["app_action_status"]
    val actionStatus: String? get() = appActionStatus

    /** The query values of a product link that no field above names. */
    val productExtraParameters: Map<String, String>
        get() = if (type != DeeplinkType.PRODUCT) emptyMap() else params.filterKeys { it !in NAMED_PARAMS }

    /** Set by the screen that opens the link: the carousel it came from. */
    var moduleIds: List<String>? = null
    var productIds: List<String>? = null
    var campaignId: String? = null
    /** Which product page the link opens: the link's pdp_type, unless the opening screen sets it. */
    internal var pdpType: app.rennerel.GarrofenPdpLauncher.PdpType = app.rennerel.GarrofenPdpLauncher.fromValue(params["pdp_type"])

    override fun toString(): String = uri?.toString().orEmpty()

    private companion object {
        val NAMED_PARAMS = setOf(
            "another_app_url", "merchant", "brand", "product_id", "variation_id", "category_id", "tag_id",
            "feed_tag_id", "tray_id", "query", "cids", "price", "credit", "title", "user_id", "receiver_uid",
            "wishlist_id", "pickup_store_id", "is_klarna_paypal", "should_show_cart_error_message",
            "is_source_page", "app_action_status",
        )
    }
}
