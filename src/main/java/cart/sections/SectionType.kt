/*
 * Maps each cart offer row type to its layout resource and its view holder class. An adapter can
 * use one enum value to inflate the right layout and build the matching holder. createViewHolder
 * inflates the layout against the parent without attaching it, then hands the view to the
 * per-constant newViewHolder. The layout id also serves as the enum's ValueEnum value.
 */
package cart.sections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.ValuedEnum.ValueEnum
import com.dorrenia.wish.R

enum class SectionType(private val layoutResourceId: Int) : ValueEnum {
    POINTS_SECTION(R.layout.card_button) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return PointsViewHolder(view)
        }
    },
    ENTER_CODE_SECTION(R.layout.enter_promo_code_layout) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return EnterCodeViewHolder(view)
        }
    },
    PROMO_CODE_APPLIED(R.layout.text_image_row) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return PromoAppliedViewHolder(view)
        }
    },
    PROMO_OFFER_SECTION_TITLE(R.layout.text_view) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return PromoOfferTitleViewHolder(view)
        }
    },
    NO_OFFERS(R.layout.single_text) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return NoOffersViewHolder(view)
        }
    },
    PROMO_OFFER(R.layout.multi_text_layout) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return PromoOfferViewHolder(view)
        }
    },
    LOADING_ITEM(R.layout.cart_loading_item) {
        override fun newViewHolder(view: View): BaseViewHolder {
            return LoadingViewHolder(view)
        }
    };

    /**
     * Because values are layout ids, each constant keeps a distinct value only while no two
     * constants share a layout. All seven layouts here differ.
     */
    override val value: Int
        get() = layoutResourceId

    abstract fun newViewHolder(view: View): BaseViewHolder

    fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches holder views itself. Passing the
        // parent still lets the layout's root params resolve.
        val view = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return newViewHolder(view)
    }
}
