/*
 * Holds the cart banner settings and copies them through a Parcel field by field. writeToParcel
 * and createFromParcel must handle the fields in the same order. Each nullable list or nested spec
 * is preceded by an int flag: 0 means null and 1 means present, and a present list also writes its
 * size before its elements. The banners getter turns the specs into an ordered list of
 * CartBannerModel entries. shouldRotateMessage and shouldAnimateBackground are never written to
 * the parcel, so after a round trip they are back to false.
 */
package com.dorrenia.wish.api.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.cart.CartBannerModel

data class AlnoRoSpec(
        val expandedBannersSpec: List<IconedBannerSpec>? = listOf(),
        val expandedEmptyCartSpec: ExpandedEmptyCartSpec? = null,
        val flatRateShippingProgressBarSpec: InfoProgressSpec? = null,
        val promoTextSpec: WishTextViewSpec? = null,
        val flatRateShippingAnimatedTextSpec: WishTextViewSpec? = null,
        val flatRateShippingAnimationUrl: String? = null,
        val rotatingAlnoRoSpecs: List<RotatingAlnoRoSpec>? = listOf()
) : Parcelable {

    /**
     * Because these are declared in the class body, they are left out of the data class equals,
     * hashCode, toString and copy.
     */
    var shouldRotateMessage: Boolean = false

    var shouldAnimateBackground: Boolean = false
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format, and createFromParcel reads it back in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then 0, so an empty list
        // comes back empty rather than null.
        if (expandedBannersSpec == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(expandedBannersSpec.size)
            for (spec in expandedBannersSpec) {
                spec.writeToParcel(dest, flags)
            }
        }
        if (expandedEmptyCartSpec == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            expandedEmptyCartSpec.writeToParcel(dest,flags)
        }
        if(flatRateShippingProgressBarSpec == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            flatRateShippingProgressBarSpec.writeToParcel(dest,flags)
        }
        // writeParcelable records null itself, so these two specs need no separate presence flag.
        dest.writeParcelable(promoTextSpec,flags)
        dest.writeParcelable(flatRateShippingAnimatedTextSpec,flags)
        dest.writeString(flatRateShippingAnimationUrl)
        if(rotatingAlnoRoSpecs == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(rotatingAlnoRoSpecs.size)
            for(spec in rotatingAlnoRoSpecs){
                spec.writeToParcel(dest,flags)
            }
        }
    }

    @SuppressLint("ParcelClassLoader")
    companion object CREATOR : Parcelable.Creator<AlnoRoSpec> {
        override fun createFromParcel(parcel: Parcel): AlnoRoSpec {
            // A flag of 0 yields null; any other value is followed by a size and that many
            // IconedBannerSpec entries.
            val _expandedBannerSpec : ArrayList<IconedBannerSpec>? = if(parcel.readInt() == 0){
                null
            }else{
                val size = parcel.readInt()
                ArrayList<IconedBannerSpec>(size).apply {
                    for (i in 0 until size){
                        add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val _expandedEmptyCartSpec = if(parcel.readInt() == 0){
                null
            }else{
                ExpandedEmptyCartSpec.CREATOR.createFromParcel(parcel)
            }
            val _flatRateShippingProgressBarSpec = if(parcel.readInt() == 0){
                null
            }else{
                InfoProgressSpec.CREATOR.createFromParcel(parcel)
            }
            // Both text specs are loaded with the class loader of AlnoRoSpec.
            val _promoTextSpec = parcel.readParcelable<WishTextViewSpec>(AlnoRoSpec::class.java.classLoader)
            val _flatRateShippingAnimatedTextSpec = parcel.readParcelable<WishTextViewSpec>(AlnoRoSpec::class.java.classLoader)
            val _flatRateShippingAnimationUrl = parcel.readString()
            val _rotatingAlnoRoSpecs : ArrayList<RotatingAlnoRoSpec>? = if(parcel.readInt() == 0){
                null
            }else{
                val size = parcel.readInt()
                ArrayList<RotatingAlnoRoSpec>(size).apply {
                    for(i in 0 until size){
                        add(RotatingAlnoRoSpec.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return AlnoRoSpec(expandedBannersSpec = _expandedBannerSpec,
                    expandedEmptyCartSpec = _expandedEmptyCartSpec,
                    flatRateShippingProgressBarSpec = _flatRateShippingProgressBarSpec,
                    promoTextSpec = _promoTextSpec,
                    flatRateShippingAnimatedTextSpec = _flatRateShippingAnimatedTextSpec,
                    flatRateShippingAnimationUrl = _flatRateShippingAnimationUrl,
                    rotatingAlnoRoSpecs = _rotatingAlnoRoSpecs
            )
        }


        override fun newArray(size: Int): Array<AlnoRoSpec?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Banners are built in a fixed order: the promo text, then the empty-cart banner with its
     * progress bar, then the expanded banners. For example, with all three specs set and two
     * expanded banners, the result has 4 entries, and the last entry holds both expanded banners.
     */
    val banners: List<CartBannerModel>
        get() {
            val bannersList = mutableListOf<CartBannerModel>()
            promoTextSpec?.let { spec: WishTextViewSpec?->
                bannersList.add(CartBannerModel(promoTextSpec = spec))
            }
            if (expandedEmptyCartSpec != null){
                bannersList.add(CartBannerModel(
                        iconedBannerSpecs = listOf(expandedEmptyCartSpec.bannerSpec),
                        buttonSpec =expandedEmptyCartSpec.buttonSpec
                ))

                // The progress bar is added only when an empty-cart spec exists, so a progress
                // spec on its own produces no banner.
                if (flatRateShippingProgressBarSpec != null){
                    bannersList.add(CartBannerModel(infoProgressSpec = flatRateShippingProgressBarSpec))
                }
            }
            // Null and empty lists are both skipped. A non-empty list becomes a single model
            // rather than one model per banner.
            if (!expandedBannersSpec.isNullOrEmpty()){
                bannersList.add(CartBannerModel(iconedBannerSpecs = expandedBannersSpec))
            }
            return bannersList
        }
}
