/*
 * Holds the content of a rewards "learn more" screen: header and item texts, the item list, invite
 * and cancel buttons, analytics event ids, an optional countdown timer and a confetti flag. It can
 * be sent through a Parcel. writeToParcel and the nested creator's createFromParcel must handle
 * the fields in exactly the same order, because the parcel stores only values and no field names.
 * The five private terms and payment-schedule fields are never read from outside. They are
 * combined lazily through createHyperlinkSpec into the single hyperlinkSpec property.
 */
package app.brivanex

import kotlin.lazy
import android.os.Parcel
import android.os.Parcelable
import app.earnings.NativeShareSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishHyperlinkSpec
import com.dorrenia.wish.api.model.WishHyperlinkTextViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * private ones. They do not cover the lazy field declared in the body. shouldShowConfetti defaults
 * to false when callers omit it.
 */
data class EngagementRewardsLearnMoreSpec(
    val headerTitle: WishTextViewSpec,
    val itemsTitle: WishTextViewSpec,
    val items: List<BraleLioLearnMoreItemSpec>,
    val itemsDescription: WishTextViewSpec?,
    val itemsDescriptionBold: WishTextViewSpec?,
    private val termsAndScheduleFormattedText: WishTextViewSpec?,
    private val termsLinkText: WishTextViewSpec?,
    private val termsDeeplink: String?,
    private val paymentScheduleLinkText: WishTextViewSpec?,
    private val paymentScheduleDeeplink: String?,
    val inviteButtonSpec: WishButtonViewSpec,
    val inviteButtonDeeplink: String?,
    val inviteButtonNativeShareSpec: NativeShareSpec?,
    val cancelButtonSpec: WishButtonViewSpec?,
    val impressionEvent: Int?,
    val inviteClickEvent: Int?,
    val cancelClickEvent: Int?,
    private val termsClickEvent: Int?,
    val countdownTimerSpec: WishTimerTextViewSpec?,
    val shouldShowConfetti: Boolean = false
) : Parcelable {

    /**
     * Passing this is fine here because the lambda runs only on the first read of hyperlinkSpec,
     * after construction has finished. The result is then cached for the life of the instance.
     * Since every input is a val, the cached value cannot go stale. Each copy() gets its own lazy
     * instance.
     */
    private val hyperlinkSpecLazy = lazy { createHyperlinkSpec(this) }

    // Null unless the terms and payment schedule texts and deeplinks are all present
    val hyperlinkSpec: WishHyperlinkTextViewSpec?
        get() = hyperlinkSpecLazy.value

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel layout. Adding, removing or reordering a field means
     * making the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(headerTitle, flags)
        parcel.writeParcelable(itemsTitle, flags)
        // The count goes first so the reader knows how many items follow. An empty list writes
        // just 0.
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeParcelable(item, flags)
        }
        // writeParcelable records null by itself, so nullable view specs need no separate presence
        // flag.
        parcel.writeParcelable(itemsDescription, flags)
        parcel.writeParcelable(itemsDescriptionBold, flags)
        parcel.writeParcelable(termsAndScheduleFormattedText, flags)
        parcel.writeParcelable(termsLinkText, flags)
        parcel.writeString(termsDeeplink)
        parcel.writeParcelable(paymentScheduleLinkText, flags)
        parcel.writeString(paymentScheduleDeeplink)
        parcel.writeParcelable(inviteButtonSpec, flags)
        parcel.writeString(inviteButtonDeeplink)
        // NativeShareSpec is written inline through its own writeToParcel, with no class name
        // stored. The 0/1 flag tells the reader whether to call NativeShareSpec.CREATOR or skip
        // it.
        if (inviteButtonNativeShareSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inviteButtonNativeShareSpec.writeToParcel(parcel, flags)
        }

        parcel.writeParcelable(cancelButtonSpec, flags)

        // A nullable Int uses a presence flag followed by the value. For example, impressionEvent
        // = 7 writes 1 then 7, and null writes only 0.
        if (impressionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEvent)
        }

        if (inviteClickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inviteClickEvent)
        }

        if (cancelClickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelClickEvent)
        }

        if (termsClickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(termsClickEvent)
        }

        parcel.writeParcelable(countdownTimerSpec, flags)

        // The Boolean is stored as an int; the reader treats any non-zero value as true.
        parcel.writeInt(if (shouldShowConfetti) 1 else 0)
    }

    class EngagementRewardsLearnMoreSpecCreator : Parcelable.Creator<EngagementRewardsLearnMoreSpec> {
        override fun createFromParcel(parcel: Parcel): EngagementRewardsLearnMoreSpec {
            // The !! makes a null at this position fail with NullPointerException. That also
            // happens if the read order drifts from the write order.
            val headerTitle = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)!!
            val itemsTitle = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)!!
            // The list is presized to the written count; a count of 0 yields an empty list.
            val size = parcel.readInt()
            val items = ArrayList<BraleLioLearnMoreItemSpec>(size)
            for (i in 0 until size) {
                // Items are resolved with their own class's loader.
                items.add(parcel.readParcelable<BraleLioLearnMoreItemSpec>(BraleLioLearnMoreItemSpec::class.java.classLoader)!!)
            }
            val itemsDescription = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            val itemsDescriptionBold = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            val termsAndScheduleFormattedText = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            val termsLinkText = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            val termsDeeplink = parcel.readString()
            val paymentScheduleLinkText = parcel.readParcelable<WishTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            val paymentScheduleDeeplink = parcel.readString()
            val inviteButtonSpec = parcel.readParcelable<WishButtonViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)!!
            val inviteButtonDeeplink = parcel.readString()
            // This mirrors the inline write: a 0 flag means nothing else was written for this
            // field.
            val inviteButtonNativeShareSpec = if (parcel.readInt() == 0) null else NativeShareSpec.CREATOR.createFromParcel(parcel)
            val cancelButtonSpec = parcel.readParcelable<WishButtonViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            // When the flag is 0, the second readInt is skipped, so the next field reads from the
            // correct position. Evaluating both reads every time would shift all later fields.
            val impressionEvent = if (parcel.readInt() == 0) null else parcel.readInt()
            val inviteClickEvent = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelClickEvent = if (parcel.readInt() == 0) null else parcel.readInt()
            val termsClickEvent = if (parcel.readInt() == 0) null else parcel.readInt()
            val countdownTimerSpec = parcel.readParcelable<WishTimerTextViewSpec>(EngagementRewardsLearnMoreSpec::class.java.classLoader)
            // Read last, matching the final int written by writeToParcel.
            val shouldShowConfetti = parcel.readInt() != 0

            return EngagementRewardsLearnMoreSpec(
                headerTitle = headerTitle,
                itemsTitle = itemsTitle,
                items = items,
                itemsDescription = itemsDescription,
                itemsDescriptionBold = itemsDescriptionBold,
                termsAndScheduleFormattedText = termsAndScheduleFormattedText,
                termsLinkText = termsLinkText,
                termsDeeplink = termsDeeplink,
                paymentScheduleLinkText = paymentScheduleLinkText,
                paymentScheduleDeeplink = paymentScheduleDeeplink,
                inviteButtonSpec = inviteButtonSpec,
                inviteButtonDeeplink = inviteButtonDeeplink,
                inviteButtonNativeShareSpec = inviteButtonNativeShareSpec,
                cancelButtonSpec = cancelButtonSpec,
                impressionEvent = impressionEvent,
                inviteClickEvent = inviteClickEvent,
                cancelClickEvent = cancelClickEvent,
                termsClickEvent = termsClickEvent,
                countdownTimerSpec = countdownTimerSpec,
                shouldShowConfetti = shouldShowConfetti
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<EngagementRewardsLearnMoreSpec>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EngagementRewardsLearnMoreSpec> = EngagementRewardsLearnMoreSpecCreator()

        /**
         * Returns null if even one of the five inputs is missing, so the screen gets either both
         * links or no hyperlink text at all.
         */
        private fun createHyperlinkSpec(rewardsSpec: EngagementRewardsLearnMoreSpec): WishHyperlinkTextViewSpec? {
            val termsAndScheduleFormattedText = rewardsSpec.termsAndScheduleFormattedText
            val termsLinkText = rewardsSpec.termsLinkText
            val paymentScheduleLinkText = rewardsSpec.paymentScheduleLinkText
            val termsDeeplink = rewardsSpec.termsDeeplink
            val paymentScheduleDeeplink = rewardsSpec.paymentScheduleDeeplink

            return if (
                termsAndScheduleFormattedText != null &&
                termsLinkText != null &&
                paymentScheduleLinkText != null &&
                termsDeeplink != null &&
                paymentScheduleDeeplink != null
            ) {
                // The terms link comes first and the payment-schedule link second, each pairing
                // its link text with its deeplink over the shared formatted text.
                WishHyperlinkTextViewSpec(
                    termsAndScheduleFormattedText,
                    listOf(
                        WishHyperlinkSpec(termsLinkText, termsDeeplink, true),
                        WishHyperlinkSpec(paymentScheduleLinkText, paymentScheduleDeeplink, true)
                    )
                )
            } else null
        }
    }
}
