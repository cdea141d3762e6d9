package app.pdp.review

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

/**
 * Indicates the type of module returned by the backend that the [ModuleDelegate] is responsible for.
 * @property modules the different modules that a [ModuleDelegate] is responsible for.
 */
interface ModuleDelegate<MODULE : PdpModuleSpec, HOLDER : RecyclerView.ViewHolder> {
    /**
     * MODULE is erased at runtime, so this Class token is the only runtime record of which spec
     * type the delegate accepts.
     */
    fun getModuleClass(): Class<MODULE>

    /**
     * Called with the parent only; the holder carries no module until bindHolder runs.
     */
    fun createHolder(parent: ViewGroup): HOLDER

    /**
     * Holders are reused across modules of the same type, so every bind must set all view state it
     * depends on.
     */
    fun bindHolder(
        position: Int,
        module: MODULE,
        holder: HOLDER,
    )

    /**
     * Default does nothing; override only when extra work must follow bindHolder.
     */
    fun afterBind(
        position: Int,
        module: MODULE,
        holder: HOLDER,
    ) {}

    /**
     * Notifies that the holder is going to be recycled. That way action can be taken to clean up state
     * @param holder the holder being recycles
     */
    fun onRecycle(holder: HOLDER) {}

    companion object {
        /**
         * Built once, when the companion is first used, with one instance of each delegate.
         */
        val modules: List<ModuleDelegate<out PdpModuleSpec, out SingleViewHolder<out View>>> =
            listOf(
                TitleModuleDelegate(),
                ProductImageDelegate(),
                TitledProgressModuleDelegate(),
                PricingDelegate(),
                ProductDescriptionDelegate(),
                GpsrDelegate(),
                ReviewModuleDelegate(),
                Prop65WarningDelegate(),
                MerchantInfoDelegate(),
                WelvaNorModuleDelegate(),
                LanviBexDelegate(),
                ProductRowDelegate(),
                DividerModuleDelegate(),
                ProductRatingDelegate(),
                ShippingPickerModuleDelegate(),
                AddToCartOfferModuleDelegate(),
                BnplModuleDelegate(),
                CouponPromoModuleDelegate(),
                RatingSizeSummaryDelegate(),
                FlatRateShippingDelegate(),
                NonFlatRateShippingDelegate(),
                BadgeTrayModuleDelegate(),
                PriceDelegate(),
                TrustSignalModuleDelegate(),
                ProductAttributesDelegate(),
                HeliosDelegate(),
                BannerModuleDelegate(),
                FlatRateShippingV2Delegate(),
                AdmobModuleDelegate(),
            )
    }
}
