/*
 * Model for a titled product list on an order confirmation. parseJson reads the products first and
 * then the title, and a missing title surfaces as an unchecked JSONException. Parcel writes the
 * title before the products, and the Parcel constructor reads them in that same order.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmedWishlistItem extends BaseModel {
    private static final String KEY_TITLE_TEXT = "title_text";
    private static final String KEY_PRODUCTS = "products";

    private ArrayList<WishProduct> mProducts;
    private String mTitleText;

    public OrderConfirmedWishlistItem(@NonNull JSONObject modelJson) {
        super(modelJson);
    }

    @NonNull
    public ArrayList<WishProduct> getProducts() {
        return mProducts;
    }

    @NonNull
    public String getTitleText() {
        return mTitleText;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // Products are parsed before the title. If title_text is missing, mProducts is already
            // set when the exception leaves.
            mProducts = JsonArrays.parseArray(json, KEY_PRODUCTS, new JsonArrays.ResponseParser<WishProduct, JSONObject>() {
                @NonNull
                @Override
                public WishProduct parseData(@NonNull JSONObject data) {
                    return new WishProduct(data);
                }
            });
            // getString throws JSONException for an absent key, so a list without a title still
            // fails the whole parse.
            mTitleText = json.getString(KEY_TITLE_TEXT);
        } catch (JSONException e) {
            // Passes the checked JSONException on as if unchecked, through the generic cast in
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel out, final int flags) {
        // The write order here is title then products, unlike the parse order, and it must match
        // the reads in the constructor below.
        out.writeString(mTitleText);
        out.writeTypedList(mProducts);
    }

    protected OrderConfirmedWishlistItem(@NonNull Parcel in) {
        mTitleText = in.readString();
        // Products come back through WishProduct.CREATOR, mirroring writeTypedList above.
        mProducts = in.createTypedArrayList(WishProduct.CREATOR);
    }

    public static final Parcelable.Creator<OrderConfirmedWishlistItem> CREATOR = new Parcelable.Creator<OrderConfirmedWishlistItem>() {
        @NonNull
        @Override
        public OrderConfirmedWishlistItem createFromParcel(@NonNull Parcel in) {
            return new OrderConfirmedWishlistItem(in);
        }

        @Override
        public OrderConfirmedWishlistItem[] newArray(int size) {
            return new OrderConfirmedWishlistItem[size];
        }
    };
    //endregion
}
