/*
 * Maps each rewards section kind to its layout and holder class. inflate loads the constant's
 * layout into a view and passes it to that constant's createHolder. The layout id also serves as
 * the enum's value.
 */
package rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dorrenia.wish.R
import app.address.ValuedEnum

public enum class SectionType(@LayoutRes private val layoutResourceId: Int) : ValuedEnum.ValueEnum {

    DESCRIPTION_SECTION(R.layout.item_section_description) {
        override fun createHolder(view: View): SectionHolder = DescriptionHolder(view)
    },
    TITLE_SECTION(R.layout.item_section_title) {
        override fun createHolder(view: View): SectionHolder = TitleHolder(view)
    },
    REWARD_OFFER_LOCKED(R.layout.item_section_offer_locked) {
        override fun createHolder(view: View): SectionHolder = LockedOfferHolder(view)
    },
    REWARD_OFFER_UNLOCKED(R.layout.item_section_offer_unlocked) {
        override fun createHolder(view: View): SectionHolder = UnlockedOfferHolder(view)
    };

    override val value: Int
        get() = layoutResourceId

    public abstract fun createHolder(view: View): SectionHolder
    public fun inflate(parent: ViewGroup): SectionHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the view itself. The parent still
        // supplies the layout params.
        val view = inflater.inflate(layoutResourceId, parent, false)
        return createHolder(view)
    }
}
