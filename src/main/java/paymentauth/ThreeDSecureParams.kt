/*
 * Carries a parsed lookup response with an optional nonce, an optional error message and optional
 * lookup data. Instances come either from a JSON string through fromJson or from a Parcel through
 * ParamsCreator. writeToParcel and createFromParcel must keep the same field order: nonce flag and
 * body, then the error string, then lookup flag and body. Changing one side without the other
 * shifts every later read.
 */
package paymentauth

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import paymentutil.JsonUtils

data class ThreeDSecureParams(
    var threeDSecureNonce: FlexBoxModel?,
    val errorMessage: String?,
    val lookup: AddressEventTracker?
) : Parcelable {

    fun hasErrorMessage(): Boolean {
        // Only null and a zero-length string count as no error, so a message made of spaces still
        // returns true.
        return !errorMessage.isNullOrEmpty()
    }

    // Nullable parcelables are preceded by a presence flag: 0 for null, 1 for a value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local because threeDSecureNonce is a var and cannot be smart-cast to
        // non-null directly.
        val nonce = threeDSecureNonce
        if (nonce == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nonce.writeToParcel(parcel, flags)
        }
        // writeString accepts null, and createFromParcel reads the string back from this same
        // slot.
        parcel.writeString(errorMessage)
        val lookupParam = lookup
        if (lookupParam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lookupParam.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Throws JSONException if the input is not a JSON object, or if "errors" is present but is
         * not an array of objects. When both "errors" and "error" appear, only "errors" is read.
         */
        @Throws(JSONException::class)
        fun fromJson(jsonString: String): ThreeDSecureParams {
            val jsonObject = JSONObject(jsonString)
            val nonceObject = jsonObject.optJSONObject("paymentMethod")
            // optJSONObject yields null for a missing or non-object "paymentMethod", which leaves
            // the nonce null.
            val nonce = nonceObject?.let { FlexBoxModel.fromJson(it) }
            var errorMessage: String? = null
            if (jsonObject.has("errors")) {
                val errorsJsonArray = jsonObject.getJSONArray("errors")
                // Only the first entry's message is used, and an empty array makes
                // getJSONObject(0) throw.
                val errorJsonObject = errorsJsonArray.getJSONObject(0)
                errorMessage = JsonUtils.optString(errorJsonObject, "message", null)
            } else if (jsonObject.has("error")) {
                val errorsJsonObject = jsonObject.getJSONObject("error")
                errorMessage = JsonUtils.optString(errorsJsonObject, "message", null)
            }
            val lookupObject = jsonObject.optJSONObject("lookup")
            val lookup =
                lookupObject?.let { AddressEventTracker.fromJson(it.toString()) }
            return ThreeDSecureParams(nonce, errorMessage, lookup)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ThreeDSecureParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<ThreeDSecureParams> {
        override fun createFromParcel(parcel: Parcel): ThreeDSecureParams {
            val nonce: FlexBoxModel?
            val nonceInd = parcel.readInt()
            // Any nonzero flag means present, which matches the 1 that writeToParcel writes.
            nonce = if (nonceInd == 0) {
                null
            } else {
                FlexBoxModel.CREATOR.createFromParcel(parcel)
            }
            val errorMessage = parcel.readString()
            val lookup: AddressEventTracker?
            val lookupInd = parcel.readInt()
            // The same presence-flag rule as the nonce applies, read after the error string as in
            // writeToParcel.
            lookup = if (lookupInd != 0) {
                AddressEventTracker.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return ThreeDSecureParams(nonce, errorMessage, lookup)
        }

        override fun newArray(size: Int): Array<ThreeDSecureParams?> {
            return arrayOfNulls(size)
        }
    }
}
