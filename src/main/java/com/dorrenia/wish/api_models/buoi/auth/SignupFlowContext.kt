/*
 * Flattens a signup flow's state into an Android Parcel and rebuilds it from one. writeToParcel
 * and Creator.createFromParcel are a matched pair: a Parcel stores no field names, so both must
 * handle the same fields in the same order. Nullable objects and Booleans are framed by a leading
 * int flag, where 0 means null and 1 means a value follows. Strings rely on Parcel's own null
 * handling. Android finds the reader through the CREATOR field in the companion object.
 */
package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.CollectGenderAgeRangeSpec
import com.dorrenia.wish.api.model.SignupFlowPageInfo
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import kotlinx.parcelize.parcelableCreator

/**
 * The constructor defaults apply only when an instance is built in code. A rebuilt instance takes
 * whatever was written, so a null page list comes back null rather than empty.
 */
data class SignupFlowContext(
    val signupFlowType: String? = null,
    val signupFlowPages: List<SignupFlowPageInfo>? = emptyList(),
    val inferredGender: String? = null,
    val signupAction: WishLoginAction? = null,
    val showSplashAfterFreeGiftFlow: Boolean? = false,
    val isFromLoggedOutTempUser: Boolean? = false,
    val verificationPageSpecs: VerificationPageSpecs? = null,
    val outboundResponse: VerificationResponse.CommonVerificationResponse? = null,
    val loginConfirmationToasterSpec: NotificationToasterSpec? = null,
    val collectGenderAge: CollectGenderAgeRangeSpec? = null,
    val newUser: Boolean = false,
    val user: String? = null,
    val passwordlessAuthToken: String? = null
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel emits them. Adding, removing or reordering a
     * field means changing both methods together, or every later read lands on the wrong data.
     */
    class Creator : Parcelable.Creator<SignupFlowContext> {
        // Page entries are read as written, null entries included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SignupFlowContext {
            val signupFlowType = parcel.readString()
            // Flag 0 means the list was null. Otherwise a size follows, then that many entries;
            // for example, two pages are stored as 1, 2, then two parcelables.
            val signupFlowPages: ArrayList<SignupFlowPageInfo?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<SignupFlowPageInfo?>(size).apply {
                    repeat(size) {
                        // writeParcelable stores each entry's class name first, so readParcelable
                        // needs a class loader that can resolve the page type; this class's loader
                        // is passed.
                        add(parcel.readParcelable<SignupFlowPageInfo>(SignupFlowContext::class.java.classLoader))
                    }
                }
            }
            val inferredGender = parcel.readString()
            val signupAction: WishLoginAction? = if (parcel.readInt() == 0) {
                null
            } else {
                // The action was written inline with its own writeToParcel and no class name, so
                // it is read back directly through its creator.
                parcelableCreator<WishLoginAction>().createFromParcel(parcel)
            }
            // Each nullable Boolean takes two ints, presence then value: null is 0, false is 1,0
            // and true is 1,1.
            val showSplashAfterFreeGiftFlow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isFromLoggedOutTempUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val verificationPageSpecs: VerificationPageSpecs? = if (parcel.readInt() == 0) {
                null
            } else {
                VerificationPageSpecs.CREATOR.createFromParcel(parcel)
            }
            val outboundResponse: VerificationResponse.CommonVerificationResponse? = if (parcel.readInt() == 0) {
                null
            } else {
                VerificationResponse.CommonVerificationResponse.CREATOR.createFromParcel(parcel)
            }
            val loginConfirmationToasterSpec: NotificationToasterSpec? = if (parcel.readInt() == 0) {
                null
            } else {
                NotificationToasterSpec.CREATOR.createFromParcel(parcel)
            }
            // Same framing as the fields above with the branches swapped: a nonzero flag means a
            // spec follows.
            val collectGenderAge: CollectGenderAgeRangeSpec? = if (parcel.readInt() != 0) {
                CollectGenderAgeRangeSpec.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // newUser is non-null, so it takes a single int with no presence flag.
            val newUser = parcel.readInt() != 0
            val user = parcel.readString()
            val passwordlessAuthToken = parcel.readString()
            return SignupFlowContext(
                signupFlowType = signupFlowType,
                signupFlowPages = signupFlowPages as List<SignupFlowPageInfo>?,
                inferredGender = inferredGender,
                signupAction = signupAction,
                showSplashAfterFreeGiftFlow = showSplashAfterFreeGiftFlow,
                isFromLoggedOutTempUser = isFromLoggedOutTempUser,
                verificationPageSpecs = verificationPageSpecs,
                outboundResponse = outboundResponse,
                loginConfirmationToasterSpec = loginConfirmationToasterSpec,
                collectGenderAge = collectGenderAge,
                newUser = newUser,
                user = user,
                passwordlessAuthToken = passwordlessAuthToken,
            )
        }

        /**
         * Supplies an array of nulls for the caller to fill when creating arrays of this type.
         */
        override fun newArray(size: Int): Array<SignupFlowContext?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignupFlowContext> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signupFlowType)
        if (signupFlowPages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(signupFlowPages.size)
            // Each page goes through writeParcelable, which records the class name and handles
            // null entries, matching readParcelable in the creator.
            signupFlowPages.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeString(inferredGender)
        // Nested objects are written inline with their own writeToParcel, so the creator must read
        // each back with that type's CREATOR rather than readParcelable.
        if (signupAction == null) dest.writeInt(0) else {
            dest.writeInt(1)
            signupAction.writeToParcel(dest, flags)
        }
        if (showSplashAfterFreeGiftFlow == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (showSplashAfterFreeGiftFlow) 1 else 0)
        }
        if (isFromLoggedOutTempUser == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isFromLoggedOutTempUser) 1 else 0)
        }
        if (verificationPageSpecs == null) dest.writeInt(0) else {
            dest.writeInt(1)
            verificationPageSpecs.writeToParcel(dest, flags)
        }
        if (outboundResponse == null) dest.writeInt(0) else {
            dest.writeInt(1)
            outboundResponse.writeToParcel(dest, flags)
        }
        if (loginConfirmationToasterSpec == null) dest.writeInt(0) else {
            dest.writeInt(1)
            loginConfirmationToasterSpec.writeToParcel(dest, flags)
        }
        if (collectGenderAge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            collectGenderAge.writeToParcel(dest, flags)
        }
        dest.writeInt(if (newUser) 1 else 0)
        // Strings need no flag, because writeString encodes null itself and readString returns it.
        dest.writeString(user)
        dest.writeString(passwordlessAuthToken)
    }
}
