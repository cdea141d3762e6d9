/*
 * Model for one block of related products on an order confirmation, holding a title, one image and
 * a product list. It can be filled from JSON through parseJson or rebuilt from a Parcel. JSON
 * errors escape as unchecked exceptions. The Parcel write order and read order must stay in step.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmedRelatedProductInfo extends BaseModel {
    private static final String KEY_TITLE_TEXT = "title_text";
    private static final String KEY_RELATED_PRODUCTS = "related_products";
    private static final String KEY_PICTURE = "picture";
    private static final String KEY_DISPLAY_PICTURE = "display_picture";
    private static final String KEY_SMALL_PICTURE = "small_picture";
    private static final String KEY_CONTEST_PAGE_PICTURE = "contest_page_picture";

    private ArrayList<WishProduct> mRelatedProducts;
    private String mTitleText;
    /**
     * Built from whichever picture keys the JSON has, so both branches of parseJson leave it set.
     */
    private WishImage mImage;

    public OrderConfirmedRelatedProductInfo(@NonNull JSONObject modelJson) {
        super(modelJson);
    }

    @NonNull
    public ArrayList<WishProduct> getRelatedProducts() {
        return mRelatedProducts;
    }

    @NonNull
    public String getTitleText() {
        return mTitleText;
    }

    @NonNull
    public WishImage getImage() {
        return mImage;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // getString throws JSONException when title_text is absent, so nothing after this line
            // runs for such input.
            mTitleText = json.getString(KEY_TITLE_TEXT);
            // When a display picture is present, the image gets the separate sizes.
            // display_picture is passed twice, in the first and third positions, and the last two
            // arguments stay null.
            if (JsonArrays.hasValue(json, KEY_DISPLAY_PICTURE)) {
                mImage = new WishImage(json.getString(KEY_DISPLAY_PICTURE),
                        json.getString(KEY_SMALL_PICTURE),
                        json.getString(KEY_DISPLAY_PICTURE),
                        json.getString(KEY_CONTEST_PAGE_PICTURE), null, null);
            } else {
                // Fallback path, which builds the image from the single picture URL.
                mImage = new WishImage(json.getString(KEY_PICTURE));
            }
            // Each element of related_products becomes one WishProduct, built from its own
            // JSONObject.
            mRelatedProducts = JsonArrays.parseArray(json, KEY_RELATED_PRODUCTS, new JsonArrays.ResponseParser<WishProduct, JSONObject>() {
                @NonNull
                @Override
                public WishProduct parseData(@NonNull JSONObject data) {
                    return new WishProduct(data);
                }
            });
        } catch (JSONException e) {
            // The declared return value is never produced. Writing "throw" here only tells the
            // compiler that the method ends, while sneakyThrow raises the original JSONException
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, so no ClassCastException occurs and the
        // checked exception passes up undeclared.
        throw (T) thrown;
    }

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel out, final int flags) {
        // The order of the writes (title, image, products) must match the reads in the Parcel
        // constructor below.
        out.writeString(mTitleText);
        out.writeParcelable(mImage, flags);
        out.writeTypedList(mRelatedProducts);
    }

    protected OrderConfirmedRelatedProductInfo(@NonNull Parcel in) {
        mTitleText = in.readString();
        mImage = in.readParcelable(WishImage.class.getClassLoader());
        // Each product is rebuilt through WishProduct.CREATOR, which mirrors writeTypedList above.
        mRelatedProducts = in.createTypedArrayList(WishProduct.CREATOR);
    }

    public static final Parcelable.Creator<OrderConfirmedRelatedProductInfo> CREATOR = new Parcelable.Creator<OrderConfirmedRelatedProductInfo>() {
        @NonNull
        @Override
        public OrderConfirmedRelatedProductInfo createFromParcel(@NonNull Parcel in) {
            return new OrderConfirmedRelatedProductInfo(in);
        }

        @Override
        public OrderConfirmedRelatedProductInfo[] newArray(int size) {
            return new OrderConfirmedRelatedProductInfo[size];
        }
    };
    //endregion
}
