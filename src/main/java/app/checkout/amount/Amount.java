package app.checkout.amount;

import serialization.ParcelUtil;
import serialization.SerializableModel;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.adyen.checkout.core.exception.ModelSerializationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amount is parcelled through its JSON form, so a parcel round trip keeps exactly what serialize
 * writes and deserialize reads back.
 */
public class Amount extends SerializableModel {
    @NonNull
    public static final ModelCreator<Amount> CREATOR;
    @NonNull
    public static final Amount NONE;
    @NonNull
    public static final JsonConverter<Amount> SERIALIZER;

    private String currency;
    private int value;

    public String getCurrency() {
        return currency;
    }

    public int getValue() {
        return value;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        ParcelUtil.writeJson(dest, SERIALIZER.serialize(this));
    }

    static {
        CREATOR = new SerializableModel.ModelCreator<>(Amount.class);
        // NONE is a shared sentinel with currency "NONE" and value -1. Its setters are public, so
        // changing it affects every holder.
        NONE = new Amount();
        NONE.setCurrency("NONE");
        NONE.setValue(-1);
        SERIALIZER = new SerializableModel.JsonConverter<Amount>() {
            @Override
            @NonNull
            public Amount deserialize(@NonNull JSONObject json) {
                Amount amount = new Amount();
                // A missing "currency" reads as null and a missing "value" reads as -1.
                amount.setCurrency(json.optString("currency", null));
                amount.setValue(json.optInt("value", -1));
                return amount;
            }

            @Override
            @NonNull
            public JSONObject serialize(@NonNull Amount model) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // putOpt leaves out a null currency, so it deserializes back to null.
                    jsonObject.putOpt("currency", model.getCurrency());
                    jsonObject.putOpt("value", model.getValue());
                    return jsonObject;
                } catch (JSONException e) {
                    throw new ModelSerializationException(Amount.class, e);
                }
            }
        };
    }
}
