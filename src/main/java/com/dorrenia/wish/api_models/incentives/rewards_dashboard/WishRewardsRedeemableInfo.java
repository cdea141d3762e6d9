package com.dorrenia.wish.api_models.incentives.rewards_dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.incentives.common.ToastSpec;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The redeem page's content: the rewards the user can redeem now, and after a redemption the
 * confirmation texts or the toast that replaces them.
 */
public class WishRewardsRedeemableInfo implements Parcelable {
    private static final Json JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });

    @NonNull
    private final List<WishRedeemableRewardItem> rewards = new ArrayList<>();
    @Nullable
    private final String redeemTitle;
    @Nullable
    private final String redeemedDescription;
    @Nullable
    private final ToastSpec toastTextSpec;

    public WishRewardsRedeemableInfo(@NonNull JSONObject json) {
        JSONArray array = json.optJSONArray("redeemable_rewards");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                rewards.add(parseRewardItem(item));
            }
        }
        redeemTitle = WishRewardsDashboardInfo.optString(json, "redeem_title");
        redeemedDescription = WishRewardsDashboardInfo.optString(json, "redeemed_description");
        JSONObject toast = json.optJSONObject("toast_text_spec");
        toastTextSpec = toast != null ? JSON.decodeFromString(ToastSpec.Companion.serializer(), toast.toString()) : null;
    }

    /** Reads what writeToParcel wrote, in the same order. */
    protected WishRewardsRedeemableInfo(@NonNull Parcel in) {
        in.readTypedList(rewards, WishRedeemableRewardItem.CREATOR);
        redeemTitle = in.readString();
        redeemedDescription = in.readString();
        String toast = in.readString();
        toastTextSpec = toast != null ? JSON.decodeFromString(ToastSpec.Companion.serializer(), toast) : null;
    }

    /** One reward of a redeemable or dashboard list. */
    @NonNull
    public static WishRedeemableRewardItem parseRewardItem(@NonNull JSONObject json) {
        return new WishRedeemableRewardItem(
                json.optInt("reward_type"),
                WishRewardsDashboardInfo.optString(json, "dialog_title"),
                WishRewardsDashboardInfo.optString(json, "dialog_description"),
                WishRewardsDashboardInfo.optString(json, "redeem_button_text"),
                WishRewardsDashboardInfo.optString(json, "cancel_redeem_button_text"));
    }

    @NonNull
    public List<WishRedeemableRewardItem> getRewards() {
        return rewards;
    }

    @Nullable
    public String getRedeemTitle() {
        return redeemTitle;
    }

    @Nullable
    public String getRedeemedDescription() {
        return redeemedDescription;
    }

    @Nullable
    public ToastSpec getToastTextSpec() {
        return toastTextSpec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The toast travels as its JSON text, since ToastSpec is not Parcelable. */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeTypedList(rewards);
        out.writeString(redeemTitle);
        out.writeString(redeemedDescription);
        out.writeString(toastTextSpec != null ? JSON.encodeToString(ToastSpec.Companion.serializer(), toastTextSpec) : null);
    }

    public static final Parcelable.Creator<WishRewardsRedeemableInfo> CREATOR = new Parcelable.Creator<WishRewardsRedeemableInfo>() {
        @Override
        public WishRewardsRedeemableInfo createFromParcel(@NonNull Parcel in) {
            return new WishRewardsRedeemableInfo(in);
        }

        @Override
        public WishRewardsRedeemableInfo[] newArray(int size) {
            return new WishRewardsRedeemableInfo[size];
        }
    };
}
