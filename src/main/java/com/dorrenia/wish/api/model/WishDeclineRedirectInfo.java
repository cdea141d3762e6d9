package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.address.ValuedEnum;
import app.device.JsonArrays;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the checkout decline dialog offers after a declined payment: its texts, the step its first
 * button leads to (or buttons of their own, each with its step and click event), and the card that
 * was declined.
 */
public class WishDeclineRedirectInfo implements Parcelable {

    /** A button of the dialog: its look, the event its click logs and the step it leads to. */
    public static class RedirectButtonSpec implements Parcelable {
        @NonNull
        public final WishButtonViewSpec button;
        @Nullable
        public final Long clickEvent;
        @NonNull
        public final RedirectAction action;

        public RedirectButtonSpec(@NonNull JSONObject json) {
            button = new WishButtonViewSpec(json.optJSONObject("button_spec") != null ? json.optJSONObject("button_spec") : new JSONObject());
            clickEvent = JsonArrays.hasValue(json, "click_event_id") ? json.optLong("click_event_id") : null;
            action = ValuedEnum.fromValue(RedirectAction.class, json.optInt("action"), RedirectAction.BILLING);
        }

        protected RedirectButtonSpec(Parcel in) {
            button = in.readParcelable(WishButtonViewSpec.class.getClassLoader());
            clickEvent = in.readInt() != 0 ? in.readLong() : null;
            action = RedirectAction.values()[in.readInt()];
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(button, flags);
            dest.writeInt(clickEvent != null ? 1 : 0);
            if (clickEvent != null) {
                dest.writeLong(clickEvent);
            }
            dest.writeInt(action.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RedirectButtonSpec> CREATOR = new Creator<RedirectButtonSpec>() {
            @Override
            public RedirectButtonSpec createFromParcel(Parcel in) {
                return new RedirectButtonSpec(in);
            }

            @Override
            public RedirectButtonSpec[] newArray(int size) {
                return new RedirectButtonSpec[size];
            }
        };
    }

    @Nullable
    private final String redirectTitle;
    @Nullable
    private final String redirectSubtitle;
    @NonNull
    private final ArrayList<String> redirectButtonTitles;
    @NonNull
    public final RedirectAction action;
    private final boolean cancelable;
    @Nullable
    private final Long cancelEvent;
    @Nullable
    private final Long impressionEvent;
    private final boolean showPaymentStripe;
    @Nullable
    public final RedirectButtonSpec primaryButtonSpec;
    @Nullable
    public final RedirectButtonSpec secondaryButtonSpec;
    @Nullable
    public final WishCreditCardInfo cardInfo;

    public WishDeclineRedirectInfo(@NonNull JSONObject json) {
        redirectTitle = JsonArrays.optString(json, "redirect_title");
        redirectSubtitle = JsonArrays.optString(json, "redirect_subtitle");
        redirectButtonTitles = new ArrayList<>();
        JSONArray titles = json.optJSONArray("redirect_button_titles");
        for (int i = 0; titles != null && i < titles.length(); i++) {
            redirectButtonTitles.add(titles.optString(i));
        }
        action = ValuedEnum.fromValue(RedirectAction.class, json.optInt("redirect_action"), RedirectAction.BILLING);
        cancelable = json.optBoolean("cancelable", false);
        cancelEvent = JsonArrays.hasValue(json, "cancel_event_id") ? json.optLong("cancel_event_id") : null;
        impressionEvent = JsonArrays.hasValue(json, "impression_event_id") ? json.optLong("impression_event_id") : null;
        showPaymentStripe = json.optBoolean("show_payment_stripe", false);
        JSONObject primary = json.optJSONObject("primary_button_spec");
        primaryButtonSpec = primary != null ? new RedirectButtonSpec(primary) : null;
        JSONObject secondary = json.optJSONObject("secondary_button_spec");
        secondaryButtonSpec = secondary != null ? new RedirectButtonSpec(secondary) : null;
        JSONObject card = json.optJSONObject("card_info");
        cardInfo = card != null ? new WishCreditCardInfo(card) : null;
    }

    protected WishDeclineRedirectInfo(Parcel in) {
        redirectTitle = in.readString();
        redirectSubtitle = in.readString();
        redirectButtonTitles = in.createStringArrayList();
        action = RedirectAction.values()[in.readInt()];
        cancelable = in.readInt() != 0;
        cancelEvent = in.readInt() != 0 ? in.readLong() : null;
        impressionEvent = in.readInt() != 0 ? in.readLong() : null;
        showPaymentStripe = in.readInt() != 0;
        primaryButtonSpec = in.readParcelable(RedirectButtonSpec.class.getClassLoader());
        secondaryButtonSpec = in.readParcelable(RedirectButtonSpec.class.getClassLoader());
        cardInfo = in.readParcelable(WishCreditCardInfo.class.getClassLoader());
    }

    @Nullable
    public String getRedirectTitle() {
        return redirectTitle;
    }

    @Nullable
    public String getRedirectSubtitle() {
        return redirectSubtitle;
    }

    @NonNull
    public List<String> getRedirectButtonTitles() {
        return redirectButtonTitles;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    @Nullable
    public Long getCancelEvent() {
        return cancelEvent;
    }

    @Nullable
    public Long getImpressionEvent() {
        return impressionEvent;
    }

    public boolean getShowPaymentStripe() {
        return showPaymentStripe;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectTitle);
        dest.writeString(redirectSubtitle);
        dest.writeStringList(redirectButtonTitles);
        dest.writeInt(action.ordinal());
        dest.writeInt(cancelable ? 1 : 0);
        dest.writeInt(cancelEvent != null ? 1 : 0);
        if (cancelEvent != null) {
            dest.writeLong(cancelEvent);
        }
        dest.writeInt(impressionEvent != null ? 1 : 0);
        if (impressionEvent != null) {
            dest.writeLong(impressionEvent);
        }
        dest.writeInt(showPaymentStripe ? 1 : 0);
        dest.writeParcelable(primaryButtonSpec, flags);
        dest.writeParcelable(secondaryButtonSpec, flags);
        dest.writeParcelable(cardInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WishDeclineRedirectInfo> CREATOR = new Creator<WishDeclineRedirectInfo>() {
        @Override
        public WishDeclineRedirectInfo createFromParcel(Parcel in) {
            return new WishDeclineRedirectInfo(in);
        }

        @Override
        public WishDeclineRedirectInfo[] newArray(int size) {
            return new WishDeclineRedirectInfo[size];
        }
    };
}
