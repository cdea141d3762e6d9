package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product line of the order-confirmed card: the product, its store, and for pick-up or
 * voucher orders the instructions and the QR code to show.
 */
public class WishOrderConfirmedProductSummary extends BaseModel {
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_INSTRUCTIONS = "instructions";
    private static final String KEY_INSTRUCTIONS_LINK = "instructions_link";
    private static final String KEY_STORE_NAME = "store_name";
    private static final String KEY_PRODUCT_IMAGE = "product_image";
    private static final String KEY_QR_IMAGE = "qr_image";

    private String mProductId;
    private String mTitle;
    private String mInstructions;
    private String mInstructionsLink;
    private String mStoreName;
    private WishImage mProductImage;
    private WishImage mQRImage;

    public WishOrderConfirmedProductSummary(@NonNull JSONObject modelJson) {
        super(modelJson);
    }

    @NonNull
    public String getProductId() {
        return mProductId;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getInstructions() {
        return mInstructions;
    }

    @Nullable
    public String getInstructionsLink() {
        return mInstructionsLink;
    }

    @Nullable
    public String getStoreName() {
        return mStoreName;
    }

    @NonNull
    public WishImage getProductImage() {
        return mProductImage;
    }

    @Nullable
    public WishImage getQRImage() {
        return mQRImage;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) throws JSONException {
        // The product id, title and image are required; getString throws when one is absent.
        mProductId = json.getString(KEY_PRODUCT_ID);
        mTitle = json.getString(KEY_TITLE);
        mInstructions = JsonArrays.optString(json, KEY_INSTRUCTIONS);
        mInstructionsLink = JsonArrays.optString(json, KEY_INSTRUCTIONS_LINK);
        mStoreName = JsonArrays.optString(json, KEY_STORE_NAME);
        mProductImage = new WishImage(json.getString(KEY_PRODUCT_IMAGE));
        String qrImageUrl = JsonArrays.optString(json, KEY_QR_IMAGE);
        mQRImage = qrImageUrl != null ? new WishImage(qrImageUrl) : null;
    }

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel out, final int flags) {
        // The parcel constructor reads in exactly this order.
        out.writeString(mProductId);
        out.writeString(mTitle);
        out.writeString(mInstructions);
        out.writeString(mInstructionsLink);
        out.writeString(mStoreName);
        out.writeParcelable(mProductImage, flags);
        out.writeParcelable(mQRImage, flags);
    }

    protected WishOrderConfirmedProductSummary(@NonNull Parcel in) {
        mProductId = in.readString();
        mTitle = in.readString();
        mInstructions = in.readString();
        mInstructionsLink = in.readString();
        mStoreName = in.readString();
        mProductImage = in.readParcelable(WishImage.class.getClassLoader());
        mQRImage = in.readParcelable(WishImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<WishOrderConfirmedProductSummary> CREATOR = new Parcelable.Creator<WishOrderConfirmedProductSummary>() {
        @NonNull
        @Override
        public WishOrderConfirmedProductSummary createFromParcel(@NonNull Parcel in) {
            return new WishOrderConfirmedProductSummary(in);
        }

        @Override
        public WishOrderConfirmedProductSummary[] newArray(int size) {
            return new WishOrderConfirmedProductSummary[size];
        }
    };
    //endregion
}
