/*
 * Wraps a list of related-product blocks for an order confirmation. Each block is parsed by
 * OrderConfirmedRelatedProductInfo, which in turn reads its own title, image and products. The
 * Parcel path nests the same way: writeTypedList calls each block's writeToParcel, and
 * createTypedArrayList rebuilds each block through that class's CREATOR.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderConfirmedRelatedProductsItem extends BaseModel {
    private static final String KEY_RELATED_PRODUCTS = "related_products";

    /**
     * Filled by parseJson or by the Parcel constructor, whichever built the object.
     */
    private ArrayList<OrderConfirmedRelatedProductInfo> mRelatedProductInfoList;

    public OrderConfirmedRelatedProductsItem(@NonNull JSONObject modelJson) {
        super(modelJson);
    }

    @NonNull
    public ArrayList<OrderConfirmedRelatedProductInfo> getRelatedProductInfos() {
        return mRelatedProductInfoList;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        // No try block is needed because this compiles without one, so parseArray declares no
        // checked exception. A malformed block can still fail inside the nested parseJson as an
        // unchecked JSONException.
        mRelatedProductInfoList = JsonArrays.parseArray(json, KEY_RELATED_PRODUCTS, new JsonArrays.ResponseParser<OrderConfirmedRelatedProductInfo, JSONObject>() {
            @NonNull
            @Override
            public OrderConfirmedRelatedProductInfo parseData(@NonNull JSONObject data) {
                return new OrderConfirmedRelatedProductInfo(data);
            }
        });
    }

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel out, final int flags) {
        // The only field, so the Parcel holds just this typed list. The constructor below must
        // read it back with the matching CREATOR.
        out.writeTypedList(mRelatedProductInfoList);
    }

    protected OrderConfirmedRelatedProductsItem(@NonNull Parcel in) {
        mRelatedProductInfoList = in.createTypedArrayList(OrderConfirmedRelatedProductInfo.CREATOR);
    }

    public static final Parcelable.Creator<OrderConfirmedRelatedProductsItem> CREATOR = new Parcelable.Creator<OrderConfirmedRelatedProductsItem>() {
        @NonNull
        @Override
        public OrderConfirmedRelatedProductsItem createFromParcel(@NonNull Parcel in) {
            return new OrderConfirmedRelatedProductsItem(in);
        }

        @Override
        public OrderConfirmedRelatedProductsItem[] newArray(int size) {
            return new OrderConfirmedRelatedProductsItem[size];
        }
    };
    //endregion
}
