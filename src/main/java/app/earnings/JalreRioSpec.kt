/*
 * Bundles the invite, referral and summary sections with optional cash-out data into one
 * Parcelable. Each of the two optional sections gets a 0/1 presence int and is then written
 * inline. createFromParcel reads the fields back in the same order, so adding or reordering a
 * field means changing both methods together.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable

import app.cashout.model.CashoutInfo

data class JalreRioSpec(
    val inviteSectionSpec: JalreRioSectionInviteSpec?,
    val referralSectionSpec: JalreRioSectionReferralSpec?,
    val summarySectionSpec: JalreRioSectionSummarySpec,
    val cashoutSpec: CashoutInfo?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (inviteSectionSpec == null) 0 else 1)
        inviteSectionSpec?.let {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (referralSectionSpec == null) 0 else 1)
        referralSectionSpec?.let {
            it.writeToParcel(dest, flags)
        }
        // The summary section is non-null, so it is written inline with no presence flag, and the
        // reader expects its bytes to follow the referral slot directly.
        summarySectionSpec.writeToParcel(dest, flags)
        // Only this field goes through writeParcelable, which matches the readParcelable call that
        // rebuilds it last.
        dest.writeParcelable(cashoutSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JalreRioSpec> {
            override fun createFromParcel(parcel: Parcel): JalreRioSpec {
                return JalreRioSpec(
                    if (parcel.readInt() == 0) null else JalreRioSectionInviteSpec.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else JalreRioSectionReferralSpec.CREATOR.createFromParcel(parcel),
                    JalreRioSectionSummarySpec.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(JalreRioSpec::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<JalreRioSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
