/*
 * Wraps a cart API response: a required cart plus optional shipping, billing, loan,
 * checkout-offer, pickup-header and banner-group parts, each parsed from JSON only when its key
 * holds a value. The cart is parsed through ApiResponseParser and also receives the checkout
 * offer, so the offer is reachable both here and from the cart. Cart, shipping and billing can be
 * replaced later through the update methods, and all nine fields travel through a Parcel in a
 * fixed order.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.device.JsonArrays;
import app.ui.extensions.ApiResponseParser;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.List;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class CartResponse extends BaseModel {
    /**
     * Receives a parsed response, which its annotation marks as non-null.
     */
    public static interface SuccessCallback {
        void onSuccess(@NonNull CartResponse response);
    }

    /**
     * Set by parseJson from cart_info, which must exist. The other fields stay null when their
     * keys are absent.
     */
    private @NonNull WishCart mCartInfo;
    private WishShippingInfo mShippingInfo;
    private WishUserBillingInfo mWishUserBillingInfo;
    private WishCommerceLoanTabSpec mWishCommerceLoanTabSpec;
    private WishCommerceLoanBannerSpec mWishCommerceLoanBannerSpec;
    private WishLoanRepaymentBannerSpec mWishLoanRepaymentBannerSpec;
    private WishCheckoutOffer mCheckoutOffer;
    private PickupV3HeaderSpec mPickupV3HeaderSpec;
    /**
     * Read from inside cart_info rather than from the top level, so a top-level cart_banner_specs
     * key is ignored.
     */
    private List<CartBannerSpecGroup> mCartBannerSpecs;

    public CartResponse(@NonNull JSONObject responseData) {
        super(responseData);
    }

    @SneakyThrows
    @Override
    public void parseJson(@NonNull JSONObject json) {
        // getJSONObject throws when cart_info is missing or is not an object. SneakyThrows
        // rethrows that unchecked, and parsing stops here.
        JSONObject cartJsonObject = json.getJSONObject("cart_info");
        mCartInfo = ApiResponseParser.parseCart(cartJsonObject);
        // isNull is true for both an absent key and an explicit JSON null, so either case leaves
        // the field null.
        if (!json.isNull("shipping_info")) {
            mShippingInfo = new WishShippingInfo(json.getJSONObject("shipping_info"));
        }
        if (!json.isNull("user_billing_details")) {
            mWishUserBillingInfo = new WishUserBillingInfo(json.getJSONObject("user_billing_details"));
        }
        if (!json.isNull("commerce_loan_tab_spec")) {
            mWishCommerceLoanTabSpec = new WishCommerceLoanTabSpec(json.getJSONObject("commerce_loan_tab_spec"));
        }
        if (!json.isNull("commerce_loan_banner_spec")) {
            mWishCommerceLoanBannerSpec = new WishCommerceLoanBannerSpec(json.getJSONObject("commerce_loan_banner_spec"));
        }
        if (!json.isNull("repayment_banner_spec")) {
            mWishLoanRepaymentBannerSpec = new WishLoanRepaymentBannerSpec(json.getJSONObject("repayment_banner_spec"));
        }
        if (!json.isNull("checkout_offer")) {
            mCheckoutOffer = new WishCheckoutOffer(json.getJSONObject("checkout_offer"));
            // The offer is also set on the parsed cart, so code holding only the cart still sees
            // it.
            mCartInfo.setCheckoutOffer(mCheckoutOffer);
        }
        if (!json.isNull("pickup_v3_header_spec")) {
            mPickupV3HeaderSpec = new PickupV3HeaderSpec(json.getJSONObject("pickup_v3_header_spec"));
        }
        // Checked on cartJsonObject, the nested cart_info, because that is where parseList reads
        // the array from.
        if (!cartJsonObject.isNull("cart_banner_specs")) {
            // Each array element becomes a CartBannerSpecGroup through the companion's parseJson.
            mCartBannerSpecs = JsonArrays.parseList(cartJsonObject, "cart_banner_specs", CartBannerSpecGroup.Companion::parseJson);
        }
    }

    public List<CartBannerSpecGroup> getCartBannerSpecs() { return mCartBannerSpecs; }

    public @NonNull WishCart getCartInfo() {
        return mCartInfo;
    }

    public WishCheckoutOffer getCheckoutOffer() { return mCheckoutOffer; }

    public PickupV3HeaderSpec getPickupV3HeaderSpec() { return mPickupV3HeaderSpec; }

    public WishShippingInfo getShippingInfo() {
        return mShippingInfo;
    }

    public WishCommerceLoanBannerSpec getWishCommerceLoanBannerSpec() { return mWishCommerceLoanBannerSpec; }

    public WishCommerceLoanTabSpec getWishCommerceLoanTabSpec() { return mWishCommerceLoanTabSpec; }

    public WishLoanRepaymentBannerSpec getWishLoanRepaymentBannerSpec() { return mWishLoanRepaymentBannerSpec; }

    public WishUserBillingInfo getWishUserBillingInfo() {
        return mWishUserBillingInfo;
    }

    public void updateBillingInfo(WishUserBillingInfo billingInfo) {
        mWishUserBillingInfo = billingInfo;
    }

    /**
     * Replaces only the cart: mCheckoutOffer stays as parsed and is not set on the new cart here.
     */
    public void updateCartInfo(@NonNull WishCart cartInfo) {
        mCartInfo = cartInfo;
    }

    public void updateShippingInfo(WishShippingInfo shippingInfo) {
        mShippingInfo = shippingInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Nullable parts are written with writeParcelable, which records a null marker, and the
        // constructor below reads them back in exactly this order. The banner list goes last
        // through writeList.
        dest.writeParcelable(this.mCartInfo, flags);
        dest.writeParcelable(this.mShippingInfo, flags);
        dest.writeParcelable(this.mWishUserBillingInfo, flags);
        dest.writeParcelable(this.mWishCommerceLoanTabSpec, flags);
        dest.writeParcelable(this.mWishCommerceLoanBannerSpec, flags);
        dest.writeParcelable(this.mWishLoanRepaymentBannerSpec, flags);
        dest.writeParcelable(this.mCheckoutOffer, flags);
        dest.writeParcelable(this.mPickupV3HeaderSpec, flags);
        dest.writeList(this.mCartBannerSpecs);
    }

    protected CartResponse(@NonNull Parcel in) {
        this.mCartInfo = in.readParcelable(WishCart.class.getClassLoader());
        this.mShippingInfo = in.readParcelable(WishShippingInfo.class.getClassLoader());
        this.mWishUserBillingInfo = in.readParcelable(WishUserBillingInfo.class.getClassLoader());
        this.mWishCommerceLoanTabSpec = in.readParcelable(WishCommerceLoanTabSpec.class.getClassLoader());
        this.mWishCommerceLoanBannerSpec = in.readParcelable(WishCommerceLoanBannerSpec.class.getClassLoader());
        this.mWishLoanRepaymentBannerSpec = in.readParcelable(WishLoanRepaymentBannerSpec.class.getClassLoader());
        this.mCheckoutOffer = in.readParcelable(WishCheckoutOffer.class.getClassLoader());
        this.mPickupV3HeaderSpec = in.readParcelable(PickupV3HeaderSpec.class.getClassLoader());
        // readArrayList pairs with the writeList above and returns a new ArrayList, or null when a
        // null list was written.
        this.mCartBannerSpecs = in.readArrayList(CartBannerSpecGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<CartResponse> CREATOR = new Parcelable.Creator<CartResponse>() {
        @NonNull
        @Override
        public CartResponse createFromParcel(@NonNull Parcel source) {
            return new CartResponse(source);
        }

        @Override
        public CartResponse[] newArray(int size) {
            return new CartResponse[size];
        }
    };
}
