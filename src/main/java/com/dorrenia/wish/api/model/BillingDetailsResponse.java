package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved payment methods as billing-details/get (and the card delete and primary-card
 * updates) return them: the stored cards, the card processor, whether a card needs a full billing
 * address, and the optional tips shown beside the billing address.
 */
public class BillingDetailsResponse extends BaseModel {
    private WishUserBillingInfo mWishUserBillingInfo;
    private PaymentProcessor mPaymentType;
    private boolean mRequireFullBillingAddress;
    @Nullable
    private BillingAddressTipsSpec mBillingAddressTipsSpec;

    public BillingDetailsResponse(@NonNull JSONObject responseData) {
        super(responseData);
    }

    @Override
    public void parseJson(@NonNull JSONObject json) throws JSONException {
        mWishUserBillingInfo = new WishUserBillingInfo(json.getJSONObject("user_billing_details"));
        mPaymentType = PaymentProcessor.getCreditCardProcessor(json.optInt("payment_processor"));
        mRequireFullBillingAddress = json.optBoolean("requires_full_billing_address");
        JSONObject tips = json.optJSONObject("billing_address_tips_spec");
        if (tips != null) {
            mBillingAddressTipsSpec = new BillingAddressTipsSpec(
                    tips.getString("title"),
                    new WishTextViewSpec(tips.getJSONObject("content")),
                    tips.optInt("click_event"),
                    tips.optInt("button_impression_event"));
        }
    }

    @NonNull
    public WishUserBillingInfo getWishUserBillingInfo() {
        return mWishUserBillingInfo;
    }

    @NonNull
    public PaymentProcessor getPaymentType() {
        return mPaymentType;
    }

    public boolean requireFullBillingAddress() {
        return mRequireFullBillingAddress;
    }

    @Nullable
    public BillingAddressTipsSpec getBillingAddressTipsSpec() {
        return mBillingAddressTipsSpec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The field order must match the parcel constructor. */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(mWishUserBillingInfo, flags);
        dest.writeParcelable(mPaymentType, flags);
        dest.writeByte(mRequireFullBillingAddress ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mBillingAddressTipsSpec, flags);
    }

    protected BillingDetailsResponse(@NonNull Parcel in) {
        mWishUserBillingInfo = in.readParcelable(WishUserBillingInfo.class.getClassLoader());
        mPaymentType = in.readParcelable(PaymentProcessor.class.getClassLoader());
        mRequireFullBillingAddress = in.readByte() != 0;
        mBillingAddressTipsSpec = in.readParcelable(BillingAddressTipsSpec.class.getClassLoader());
    }

    public static final Parcelable.Creator<BillingDetailsResponse> CREATOR = new Parcelable.Creator<BillingDetailsResponse>() {
        @NonNull
        @Override
        public BillingDetailsResponse createFromParcel(@NonNull Parcel source) {
            return new BillingDetailsResponse(source);
        }

        @Override
        public BillingDetailsResponse[] newArray(int size) {
            return new BillingDetailsResponse[size];
        }
    };
}
