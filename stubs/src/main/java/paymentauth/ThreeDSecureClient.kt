// Stand-in for Braintree 5's 3-D Secure API, under the names that app/payment2/ThreeDSecureFlow.kt and the app's own
// paymentauth types (PaymentAuthRequest, ThreeDSecureParams) call: Braintree 5 can't share the class path with the
// Braintree 4.45.0 that the rest of the payment code uses. 3-D Secure can't be reached: every request fails at once,
// so no card is verified and no challenge opens.
package paymentauth

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** The payment clients' 3-D Secure client (PaymentClients.threeDSecureClient). */
class ThreeDSecureClient {
    /** Asks for the card's 3-D Secure lookup; it fails: 3-D Secure can't be reached. */
    fun start(activity: Activity, params: ThreeDSecureRequest, callback: (PaymentAuthRequest) -> Unit) =
        callback(PaymentAuthRequest.Failure(Exception("3-D Secure can't be reached")))

    /** Tokenizes a challenge's result; no challenge runs here, so it ends as cancelled. */
    fun tokenize(authResult: AuthResult, callback: (TokenizeResult) -> Unit) = callback(TokenizeResult.Cancel)
}

/** What a 3-D Secure lookup is asked for: the card's nonce and the amount. */
class ThreeDSecureRequest(val nonce: String, val amount: String)

/** Opens the challenge of a lookup; none opens here, and its result is the empty one. */
class ThreeDSecureLauncher(activity: Activity, private val callback: (AuthResult) -> Unit) {
    fun launch(request: PaymentAuthRequest.LookupRequired) = callback(AuthResult())
}

/** A challenge's result. */
class AuthResult

/** The tokenized result of a challenge. */
sealed class TokenizeResult {
    class Success(val nonce: FlexBoxModel) : TokenizeResult()
    class Failure(val error: Exception, val lookup: FlexBoxModel?) : TokenizeResult()
    object Cancel : TokenizeResult()
}

/** A card's nonce (Braintree's card nonce): its string. */
class FlexBoxModel(val string: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(string)

    override fun describeContents() = 0

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = FlexBoxModel(json.getString("nonce"))

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlexBoxModel> {
            override fun createFromParcel(parcel: Parcel) = FlexBoxModel(parcel.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<FlexBoxModel>(size)
        }
    }
}

/** A 3-D Secure lookup's details (Braintree's 3-D Secure lookup), kept as their JSON. */
class AddressEventTracker(private val json: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(json)

    override fun describeContents() = 0

    companion object {
        @JvmStatic
        fun fromJson(json: String) = AddressEventTracker(json)

        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressEventTracker> {
            override fun createFromParcel(parcel: Parcel) = AddressEventTracker(parcel.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<AddressEventTracker>(size)
        }
    }
}
