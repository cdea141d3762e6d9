package session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login3.UserProfile
import brivatix.BuyerGuaranteeItemsAdapter
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishShippingInfo
import java.util.Date
import ui.toggle.ToggleState

/**
 * The signed-in user of this run: the profile that the login or the profile refresh hands in, and the
 * session's flags from the server. Everything is cleared on logout (reset).
 */
object UserSession : ToggleState {
    private val profile = MutableLiveData<UserProfile?>()

    /** The last name, which the profile does not hold. */
    private var lastName: String? = null
    private var phoneNumber: String? = null
    private var shippingAddress: WishShippingInfo? = null

    /** Set from the session's server flags. */
    var isLoginSessionValid = false
    var isPasswordlessEnabled = false
    var isExploreMode = false
    var isAnonymous = false
    var isMerchant = false
    var louxConversion: String? = null
    /** The id of the user's cart, as last loaded; the cart screen's context keeps it current. */
    var cartId: String? = null
    private var guestModeEnabled = false
    private var limitedMode = false
    private var localeToggleHidden = false
    private var cartSplitForced = false
    private var hideRatingVotes = false
    private var signOutAvailable = true

    /** Set when the server asks the user to fix an email that bounced (the login action's fix-email popup). */
    @get:JvmName("hasBouncedEmail")
    var hasBouncedEmail = false

    @JvmStatic
    fun getInstance(): UserSession = this

    @JvmStatic
    fun instance(): UserSession = this

    val instance: UserSession
        @JvmName("instanceProperty") get() = this

    // The profile, under the names its callers use.
    val userProfileLiveData: LiveData<UserProfile?>
        get() = profile
    val userState: LiveData<UserProfile?>
        get() = profile

    fun getUserProfile(): LiveData<UserProfile?> = profile

    fun getProfileData(): LiveData<UserProfile?> = profile

    fun getUser(): LiveData<UserProfile?> = profile

    /** Sets the signed-in user's profile (null: nobody is signed in). */
    fun setUserProfile(userProfile: UserProfile?, lastName: String? = null, phoneNumber: String? = null) {
        this.lastName = lastName
        this.phoneNumber = phoneNumber ?: this.phoneNumber
        profile.postValue(userProfile)
        // postValue lands later; the getters read the new profile at once.
        current = userProfile
    }

    private var current: UserProfile? = null

    fun setShippingAddress(address: WishShippingInfo?) {
        shippingAddress = address
    }

    fun setFlags(
        guestModeEnabled: Boolean,
        limitedMode: Boolean,
        localeToggleHidden: Boolean,
        cartSplitForced: Boolean,
        hideRatingVotes: Boolean,
        signOutAvailable: Boolean,
    ) {
        this.guestModeEnabled = guestModeEnabled
        this.limitedMode = limitedMode
        this.localeToggleHidden = localeToggleHidden
        this.cartSplitForced = cartSplitForced
        this.hideRatingVotes = hideRatingVotes
        this.signOutAvailable = signOutAvailable
    }

    // Callers read these both as properties and as calls.
    val isLoggedIn: Boolean
        @JvmName("loggedIn") get() = current != null

    fun isLoggedIn(): Boolean = current != null

    fun isLoggedOut(): Boolean = !isLoggedIn

    fun isTemporaryUser(): Boolean = current?.isTempUser == true

    fun isGuestUser(): Boolean = isTemporaryUser()

    /** The user's name as the profile shows it. */
    val displayName: String?
        get() = current?.name

    val userId: String?
        @JvmName("userIdValue") get() = current?.userId

    fun getUserId(): String? = current?.userId

    /** As the wishlist landing page's toggle: the signed-in user's id, and whether the session is in limited mode. */
    override val label: String
        get() = current?.userId ?: ""
    override val isEnabled: Boolean
        get() = limitedMode

    val tempUserId: String?
        get() = current?.takeIf { it.isTempUser }?.userId

    fun getEmail(): String? = current?.email

    fun getUserEmail(): String? = getEmail()

    fun getCountryCode(): String? = current?.countryCode

    fun countryCode(): String? = getCountryCode()

    fun getFirstName(): String? = current?.firstName

    fun getLastName(): String? = lastName

    fun getBirthday(): Date? = current?.birthday

    fun getGender(): String? = current?.gender

    fun getProfileImage(): WishImage? = current?.profileImage

    fun getInfluencerBio(): String? = current?.influencerBio

    fun getPhoneNumber(): String? = phoneNumber

    fun getShippingAddress(): WishShippingInfo? = shippingAddress

    /** The identity document number (the CURP in Mexico). */
    val userIdentity: String?
        get() = current?.identityNumber

    fun getRequiredMxInfo(): String? = userIdentity

    /** Whether the server lists the wishlist page among the screens this user's app supports. */
    fun shouldShowWishlistPage(): Boolean = current?.supportedScreens?.contains("wishlist_page") == true

    fun isSocialDisplayEnabled(): Boolean = current?.shouldDisplaySocials == true

    fun isGuestModeEnabled(): Boolean = guestModeEnabled

    fun isLimitedMode(): Boolean = limitedMode

    fun isLocaleToggleHidden(): Boolean = localeToggleHidden

    fun isCartSplitForced(): Boolean = cartSplitForced

    fun shouldHideRatingVotes(): Boolean = hideRatingVotes

    fun isSignOutAvailable(): Boolean = signOutAvailable

    /** Banner deeplinks are followed unless the session is in limited mode, which holds back such navigation. */
    fun isDeeplinkEnabled(): Boolean = !limitedMode

    /** Gets the signed-in user's profile again after a server-side change (its country) and hands it to the observers. */
    fun refresh() {
        val userId = current?.userId ?: return
        BuyerGuaranteeItemsAdapter().fetchUser(userId, { user ->
            current?.takeIf { it.userId == userId }?.let { setUserProfile(it.copy(countryCode = user.countryCode), lastName) }
        }, null)
    }

    /** Clears the session; the persisted flag is for the other caches' signature, nothing is stored here. */
    fun reset(resetPersisted: Boolean) {
        current = null
        profile.postValue(null)
        lastName = null
        phoneNumber = null
        shippingAddress = null
        isLoginSessionValid = false
        isPasswordlessEnabled = false
        isExploreMode = false
        isAnonymous = false
        isMerchant = false
        louxConversion = null
        hasBouncedEmail = false
        setFlags(false, false, false, false, false, true)
    }
}
