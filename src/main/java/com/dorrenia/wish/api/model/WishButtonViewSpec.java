/*
 * Holds button styling (corner radius, background opacity, and pressed, border and disabled
 * colors) on top of the text styling it inherits from WishTextViewSpec. It can be filled from a
 * ButtonViewSpec model or from JSON, and it travels between components as a Parcelable.
 * applyButtonViewSpec applies the text styling, then builds three rounded rectangles (pressed,
 * disabled and default) into a StateListDrawable and sets it as the TextView background. Color
 * strings stay unparsed until apply time, where ColorUtil.parseColorOrDefault gives each one its
 * own fallback color. The parcel constructor reads the superclass's data first and then this
 * class's fields, in the order writeToParcel writes them.
 */
package com.dorrenia.wish.api.model;

import app.device.DisplayUtil;
import app.device.JsonArrays;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.StateSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.common.ButtonViewSpec;
import com.dorrenia.wish.application.main.WishApplication;

import app.fonts.ColorUtil;

import org.json.JSONObject;

public class WishButtonViewSpec extends WishTextViewSpec {
    public static final Parcelable.Creator<WishButtonViewSpec> CREATOR = new Parcelable.Creator<WishButtonViewSpec>() {
        @NonNull
        @Override
        public WishButtonViewSpec createFromParcel(@NonNull Parcel in) {
            return new WishButtonViewSpec(in);
        }

        @NonNull
        @Override
        public WishButtonViewSpec[] newArray(int size) {
            return new WishButtonViewSpec[size];
        }
    };

    /**
     * Radius in pixels, either converted from dp or taken from the circular dimension, and shared
     * by all three state drawables.
     */
    private float mCornerRadius;
    /**
     * Opacity on a 0 to 1 scale, defaulting to 1; only the normal-state drawable uses it, after
     * scaling it to 0 to 255.
     */
    private double mBackgroundAlpha;
    /**
     * These color strings stay unparsed, and null means applyButtonViewSpec picks the fallback
     * color for that state.
     */
    private String mPressedBackgroundColor;
    private String mBorderColor;
    private String mDisabledBackgroundColor;

    public WishButtonViewSpec(@NonNull JSONObject serialized) {
        super(serialized);
    }

    public WishButtonViewSpec(@NonNull ButtonViewSpec serialized) {
        super(serialized);

        mCornerRadius = 0;
        // dpToPx's result is cut to whole pixels before being stored as a float; for example, 10.5
        // px becomes 10.0.
        mCornerRadius = (int) DisplayUtil.dpToPx(serialized.getCornerRadiusDp());

        // A circular button replaces any dp radius with the fixed circular_corner_radius
        // dimension.
        if (serialized.isCircular()) {
            mCornerRadius = WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.circular_corner_radius);
        }

        mBackgroundAlpha = 1;
        if (serialized.getAlpha() != null) {
            mBackgroundAlpha = serialized.getAlpha();
        }

        // Pressed and border colors stay null when the model has none, which lets apply time fall
        // back; the disabled color is copied as it is, null included.
        if (serialized.getPressedBackgroundColor() != null) {
            mPressedBackgroundColor = serialized.getPressedBackgroundColor();
        }
        if (serialized.getBorderColor() != null) {
            mBorderColor = serialized.getBorderColor();
        }
        mDisabledBackgroundColor = serialized.getDisabledBackgroundColor();
    }

    /**
     * Reads the superclass's data first, then radius, alpha and the three color strings, matching
     * the order of writeToParcel.
     */
    private WishButtonViewSpec(@NonNull Parcel in) {
        super(in);

        mCornerRadius = in.readFloat();
        mBackgroundAlpha = in.readDouble();
        mPressedBackgroundColor = in.readString();
        mBorderColor = in.readString();
        mDisabledBackgroundColor = in.readString();
    }

    @Deprecated
    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            super.parseJson(json);

            mCornerRadius = 0;
            // Circular wins over corner_radius, which is ignored for circular buttons; with
            // neither present, the radius stays 0, giving square corners.
            if (isCircular()) {
                mCornerRadius = WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.circular_corner_radius);
            } else if (JsonArrays.hasKey(json, "corner_radius")) {
                mCornerRadius = (int) DisplayUtil.dpToPx(json.getInt("corner_radius"));
            }

            mBackgroundAlpha = 1;
            // Alpha is stored without a range check; applyButtonViewSpec skips values that fall
            // outside the valid range.
            if (JsonArrays.hasKey(json, "alpha")) {
                mBackgroundAlpha = json.getDouble("alpha");
            }

            // A field is overwritten only when its key is present, so a value set earlier survives
            // JSON that lacks the key.
            if (JsonArrays.hasKey(json, "pressed_background_color")) {
                mPressedBackgroundColor = json.getString("pressed_background_color");
            }
            if (JsonArrays.hasKey(json, "border_color")) {
                mBorderColor = json.getString("border_color");
            }
            // This field is always reassigned, whatever optString yields for a missing key.
            mDisabledBackgroundColor = JsonArrays.optString(json, "disabled_background_color");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Superclass data goes first because the parcel constructor reads it back first.
        super.writeToParcel(out, flags);

        out.writeFloat(mCornerRadius);
        out.writeDouble(mBackgroundAlpha);
        out.writeString(mPressedBackgroundColor);
        out.writeString(mBorderColor);
        out.writeString(mDisabledBackgroundColor);
    }

    public static void applyButtonViewSpec(TextView targetView, WishButtonViewSpec buttonViewSpec) {
        // Text styling runs before the null checks, so it is reached even when the spec or the
        // view is null.
        applyTextViewSpec(targetView, buttonViewSpec);

        if (targetView == null) {
            return;
        }

        if (buttonViewSpec == null) {
            return;
        }

        GradientDrawable normalBackground = createBackgroundDrawable(
                ColorUtil.parseColorOrDefault(buttonViewSpec.getBackgroundColor(), Color.TRANSPARENT),
                ColorUtil.parseColorOrDefault(buttonViewSpec.getBorderColor(), Color.TRANSPARENT),
                buttonViewSpec.getCornerRadius());

        // For example, alpha 0.5 gives (int) 127.5 = 127; alpha 1.2 gives 306, which fails the
        // check, so the drawable keeps its own alpha.
        int alpha = (int) (buttonViewSpec.getBackgroundAlpha() * 255);
        if (alpha >= 0 && alpha <= 255) {
            normalBackground.setAlpha(alpha);
        }

        StateListDrawable stateListDrawable = new StateListDrawable();

        // Without an explicit pressed color, the pressed state uses the background color scaled by
        // 0.8 through ColorUtil.scaleColor.
        int defaultPressedColor = ColorUtil.scaleColor(ColorUtil.parseColorOrDefault(buttonViewSpec.getBackgroundColor(), Color.TRANSPARENT),
                0.8f);
        int pressedColor = ColorUtil.parseColorOrDefault(buttonViewSpec.getPressedBackgroundColor(), defaultPressedColor);
        // The pressed and disabled drawables use their fill color as the stroke, so the border
        // blends into the fill in those states.
        GradientDrawable pressedBackground = createBackgroundDrawable(pressedColor, pressedColor,
                buttonViewSpec.getCornerRadius());

        // default disabled color is the pressed color
        int disabledColor = ColorUtil.parseColorOrDefault(buttonViewSpec.getDisabledBackgroundColor(), pressedColor);
        GradientDrawable disabledBackground = createBackgroundDrawable(disabledColor, disabledColor,
                buttonViewSpec.getCornerRadius());

        // StateListDrawable uses the first entry that matches, so pressed beats disabled, and the
        // wildcard has to come last or it would match every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        stateListDrawable.addState(StateSet.WILD_CARD, normalBackground);
        targetView.setBackground(stateListDrawable);
    }

    @NonNull
    private static GradientDrawable createBackgroundDrawable(int fillColor, int strokeColor, float cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(cornerRadius);
        background.setColor(fillColor);
        // Stroke width is read from the button_default_border_width dimension on every call.
        background.setStroke(getDefaultStrokeSize(), strokeColor);
        return background;
    }

    private float getCornerRadius() {
        return mCornerRadius;
    }

    private static int getDefaultStrokeSize() {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.button_default_border_width);
    }

    private double getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    private String getDisabledBackgroundColor() {
        return mDisabledBackgroundColor;
    }

    private String getPressedBackgroundColor() {
        return mPressedBackgroundColor;
    }

    @Override
    public String getBorderColor() {
        return mBorderColor;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the inferred unchecked T lets a checked exception pass without a throws
        // clause. The method never returns normally; its RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
