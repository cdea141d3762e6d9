package com.dorrenia.wish.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;
import app.device.TimeParts;
import app.timer.CountdownTimer;
import app.timer.TimerContract;

import com.dorrenia.wish.api_models.common.TimerTextViewSpec;
import com.dorrenia.wish.ui.timer.TimerTextView;

import org.json.JSONObject;

import java.util.Date;

/**
 * A text spec that counts down to destTime: pre-text before the remaining time, a color once less
 * than (destTime - urgencyExpiry) is left, and the text to show when time is up.
 */
public class WishTimerTextViewSpec extends WishTextViewSpec {
    public static final Parcelable.Creator<WishTimerTextViewSpec> CREATOR = new Parcelable.Creator<WishTimerTextViewSpec>() {
        @NonNull
        @Override
        public WishTimerTextViewSpec createFromParcel(@NonNull Parcel in) {
            return new WishTimerTextViewSpec(in);
        }

        @NonNull
        @Override
        public WishTimerTextViewSpec[] newArray(int size) {
            return new WishTimerTextViewSpec[size];
        }
    };

    private Date mDestTime;
    private boolean mShowCountdown;
    private String mPreText;
    private String mPreTextLessThan24h;
    private String mPreTextMoreThan24h;
    private Date mUrgencyExpiry;
    private String mUrgencyTextColor;
    private WishTextViewSpec mExpiredTextSpec;

    public WishTimerTextViewSpec(@NonNull JSONObject json) {
        super(json);
    }

    public WishTimerTextViewSpec(@NonNull TimerTextViewSpec spec) {
        super(spec);
        mDestTime = parseDate(spec.getDestTime());
        mShowCountdown = spec.getShowCountdown();
        mPreText = spec.getPreText();
    }

    /** Reads the fields in the order writeToParcel writes them, after the superclass's own. */
    protected WishTimerTextViewSpec(@NonNull Parcel in) {
        super(in);
        mDestTime = readDate(in);
        mShowCountdown = in.readInt() != 0;
        mPreText = in.readString();
        mPreTextLessThan24h = in.readString();
        mPreTextMoreThan24h = in.readString();
        mUrgencyExpiry = readDate(in);
        mUrgencyTextColor = in.readString();
        mExpiredTextSpec = in.readInt() == 0 ? null : WishTextViewSpec.CREATOR.createFromParcel(in);
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        super.parseJson(json);
        mDestTime = parseDate(JsonArrays.optString(json, "dest_time"));
        mShowCountdown = json.optBoolean("show_countdown", true);
        mPreText = JsonArrays.optString(json, "pre_text");
        mPreTextLessThan24h = JsonArrays.optString(json, "pre_text_less_than_24h");
        mPreTextMoreThan24h = JsonArrays.optString(json, "pre_text_more_than_24h");
        mUrgencyExpiry = parseDate(JsonArrays.optString(json, "urgency_expiry"));
        mUrgencyTextColor = JsonArrays.optString(json, "urgency_text_color");
        JSONObject expired = json.optJSONObject("expired_text_spec");
        mExpiredTextSpec = expired != null ? new WishTextViewSpec(expired) : null;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(mDestTime != null ? mDestTime.getTime() : -1);
        out.writeInt(mShowCountdown ? 1 : 0);
        out.writeString(mPreText);
        out.writeString(mPreTextLessThan24h);
        out.writeString(mPreTextMoreThan24h);
        out.writeLong(mUrgencyExpiry != null ? mUrgencyExpiry.getTime() : -1);
        out.writeString(mUrgencyTextColor);
        if (mExpiredTextSpec == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            mExpiredTextSpec.writeToParcel(out, flags);
        }
    }

    /** The end of the countdown; a spec without one is already over. */
    @NonNull
    public Date getDestTime() {
        return mDestTime != null ? mDestTime : new Date(0);
    }

    public boolean shouldShowCountdown() {
        return mShowCountdown;
    }

    @Nullable
    public String getPreText() {
        return mPreText;
    }

    @Nullable
    public String getPreTextLessThan24h() {
        return mPreTextLessThan24h != null ? mPreTextLessThan24h : mPreText;
    }

    @Nullable
    public String getPreTextMoreThan24h() {
        return mPreTextMoreThan24h != null ? mPreTextMoreThan24h : mPreText;
    }

    @Nullable
    public Date getUrgencyExpiry() {
        return mUrgencyExpiry;
    }

    @Nullable
    public String getUrgencyTextColor() {
        return mUrgencyTextColor;
    }

    @Nullable
    public WishTextViewSpec getExpiredTextSpec() {
        return mExpiredTextSpec;
    }

    public boolean isTimeUp() {
        return !getDestTime().after(new Date());
    }

    /** Styles the view from the spec and drives it with the given timer. */
    public static void setupTimerTextViewFromSpec(@NonNull TimerTextView view, @NonNull WishTimerTextViewSpec spec,
                                                  @NonNull TimerContract timer) {
        applyTextViewSpec(view, spec, true);
        view.setup(timer);
    }

    /** Styles the view from the spec and counts down to its destTime. */
    public static void setUpTimerTextView(@NonNull Context context, @NonNull TimerTextView view,
                                          @NonNull WishTimerTextViewSpec spec) {
        setupTimerTextViewFromSpec(view, spec, CountdownTimer.Companion.create(context, spec, null));
    }

    @Nullable
    private static Date parseDate(@Nullable String text) {
        return text != null ? TimeParts.parseDate(text) : null;
    }

    @Nullable
    private static Date readDate(@NonNull Parcel in) {
        long time = in.readLong();
        return time >= 0 ? new Date(time) : null;
    }
}
