/*
 * Models a payment amount as a currency code and an integer value, and passes it through a Parcel
 * as JSON using Adyen's ModelObject classes. The static block creates the shared Creator, a NONE
 * instance with currency "NONE" and value -1, and the serializer. writeToParcel writes the
 * serializer's JSON, so the parcel holds whatever serialize produces.
 */
package app.checkout.amount;

import com.adyen.checkout.core.model.JsonUtils;
import com.adyen.checkout.core.model.ModelObject;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.adyen.checkout.core.exception.ModelSerializationException;

import org.json.JSONException;
import org.json.JSONObject;

public class Amount extends ModelObject {
    @NonNull
    public static final ModelObject.Creator<Amount> CREATOR;
    @NonNull
    public static final Amount NONE;
    @NonNull
    public static final ModelObject.Serializer<Amount> SERIALIZER;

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
        // The JSON form is written instead of the individual fields, and flags is not used.
        JsonUtils.writeToParcel(dest, SERIALIZER.serialize(this));
    }

    static {
        CREATOR = new ModelObject.Creator<>(Amount.class);
        NONE = new Amount();
        NONE.setCurrency("NONE");
        NONE.setValue(-1);
        SERIALIZER = new ModelObject.Serializer<Amount>() {
            @Override
            @NonNull
            public Amount deserialize(@NonNull JSONObject json) {
                Amount amount = new Amount();
                // A missing "currency" gives null, and a missing or non-numeric "value" gives -1,
                // the same value NONE uses. So {} turns into an amount with a null currency and
                // value -1.
                amount.setCurrency(json.optString("currency", null));
                amount.setValue(json.optInt("value", -1));
                return amount;
            }

            @Override
            @NonNull
            public JSONObject serialize(@NonNull Amount model) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // putOpt skips null values, so a null currency is left out of the JSON and
                    // comes back as null when deserialized; value is always written.
                    jsonObject.putOpt("currency", model.getCurrency());
                    jsonObject.putOpt("value", model.getValue());
                    return jsonObject;
                } catch (JSONException e) {
                    // The checked JSONException is wrapped in an unchecked
                    // ModelSerializationException, so serialize declares no checked exception.
                    throw new ModelSerializationException(Amount.class, e);
                }
            }
        };
    }
}
