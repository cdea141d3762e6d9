/*
 * Holds a product's view-reward state and serializes it in two ways. The state is whether the
 * reward can be earned, a timer length, and optional deeplink, learn-more spec, click and
 * edge-case events, tooltip and a flag. toJsonObject writes it as JSON, and writeToParcel with
 * ProductViewStatusCreator round-trips it through an Android Parcel. The parcel layout is purely
 * positional, so the writer and the creator must list the fields in the same order and use the
 * same 0/1 presence flags.
 */
package engagement.reward

import android.os.Parcel
import android.os.Parcelable
import app.brivanex.EngagementRewardsLearnMoreSpec
import org.json.JSONException
import org.json.JSONObject

data class BraleLioProductViewStatus(
        val canEarnProductViewedReward: Boolean = false,
        val timerTimeMs: Int,
        val timerDeeplink: String?,
        val timerLearnMoreSpec: EngagementRewardsLearnMoreSpec?,
        val timerClickEvent: Int?,
        val tooltipText: String?,
        val edgeCaseEvent: Int?,
        val isObraLor: Boolean = false
) : Parcelable {

    /**
     * Returns a copy with the flag set and leaves this instance unchanged, as a data class copy
     * does.
     */
    fun withObraLor(): BraleLioProductViewStatus {
        return copy(isObraLor = true)
    }

    override fun describeContents() = 0

    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("can_earn_product_viewed_reward", canEarnProductViewedReward)
            put("timer_time_ms", timerTimeMs)
            put("timer_deeplink", timerDeeplink)
            // The flag goes out under the key is_power_hour rather than a key that follows its
            // property name.
            put("is_power_hour", isObraLor)
            // The optional fields below are added only when non-null, so JSON readers must treat a
            // missing key as absent.
            timerLearnMoreSpec?.let {
                put("timer_learn_more_spec", it)
            }
            timerClickEvent?.let {
                put("timer_click_event", it)
            }
            tooltipText?.let {
                put("tooltip_text", it)
            }
            edgeCaseEvent?.let {
                put("edge_case_event", it)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Booleans are stored as the ints 1 or 0, and the creator reads any nonzero value as
            // true.
            writeInt(if (canEarnProductViewedReward) 1 else 0)
            writeInt(timerTimeMs)
            writeString(timerDeeplink)
            // Each nullable non-string field is written as a presence int: 0 for null, or 1
            // followed by the value. The creator reads this int first, so reordering here breaks
            // reading.
            if (timerLearnMoreSpec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                timerLearnMoreSpec.writeToParcel(this, flags)
            }
            if (timerClickEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(timerClickEvent)
            }
            // No presence flag is needed, because Parcel.writeString itself records a null string.
            writeString(tooltipText)
            if (edgeCaseEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(edgeCaseEvent)
            }
            writeInt(if (isObraLor) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BraleLioProductViewStatus> = ProductViewStatusCreator()
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Kotlin evaluates constructor
     * arguments left to right, which keeps each read in step with the stream.
     */
    class ProductViewStatusCreator : Parcelable.Creator<BraleLioProductViewStatus> {
        override fun createFromParcel(source: Parcel): BraleLioProductViewStatus {
            return with(source) {
                BraleLioProductViewStatus(
                        readInt() != 0,
                        readInt(),
                        readString(),
                        if (readInt() == 0) {
                            null
                        } else {
                            EngagementRewardsLearnMoreSpec.CREATOR.createFromParcel(source)
                        },
                        if (readInt() == 0) {
                            null
                        } else {
                            readInt()
                        },
                        readString(),
                        if (readInt() == 0) {
                            null
                        } else {
                            readInt()
                        },
                        readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<BraleLioProductViewStatus?> {
            return arrayOfNulls(size)
        }
    }
}
