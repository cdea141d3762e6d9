package com.dorrenia.wish.api.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.EventLogger;
import app.device.DisplayUtil;
import app.device.JsonArrays;
import app.fonts.ColorUtil;
import app.fonts.SpannableFormatter;

import com.dorrenia.wish.api_models.common.DimensionSpec;
import com.dorrenia.wish.api_models.common.TextSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The server's description of a piece of text and its styling. Sizes given in dp or sp by the
 * server are held in px; -1 marks an unset size, padding, line count or event id.
 */
public class WishTextViewSpec implements Parcelable {
    public static final Parcelable.Creator<WishTextViewSpec> CREATOR = new Parcelable.Creator<WishTextViewSpec>() {
        @NonNull
        @Override
        public WishTextViewSpec createFromParcel(@NonNull Parcel in) {
            return new WishTextViewSpec(in);
        }

        @NonNull
        @Override
        public WishTextViewSpec[] newArray(int size) {
            return new WishTextViewSpec[size];
        }
    };

    private String mText;
    private String mColor;
    private String mBackgroundColor;
    private WishGradientSpec mBackgroundGradient;
    private String mBorderColor;
    private int mBorderWidth;
    private int mCornerRadiusPx = -1;
    private int mTextSize = -1;
    private boolean mBold;
    private boolean mStrikethrough;
    private boolean mUnderline;
    private boolean mShadow;
    private boolean mHideChevron;
    private boolean mCircular;
    private String mGravity;
    private String mDeeplink;
    private int mClickEventId = -1;
    private int mImpressionEventId = -1;
    private float mLineSpacing = -1;
    private int mMaxLines = -1;
    private int mMaxWidth = -1;
    private int mPaddingLeft = -1;
    private int mPaddingTop = -1;
    private int mPaddingRight = -1;
    private int mPaddingBottom = -1;
    private String mFont;
    private WishDimensionSpec mDimensionSpec;
    private WishRectangularPropSpec mMargins;
    private SubstringsBoldedString mSubstringsBoldedString;
    private Map<String, String> mLogInfo;
    private List<WishTextViewSpec> mFormattedArgSpecs = new ArrayList<>();

    public WishTextViewSpec(@NonNull JSONObject json) {
        parseJson(json);
    }

    /** Converts the serializable model; dp and sp sizes become px. */
    public WishTextViewSpec(@NonNull TextSpec spec) {
        mText = spec.getText();
        mColor = spec.getTextColor();
        mBackgroundColor = spec.getBackgroundColor();
        mBackgroundGradient = spec.getBackgroundGradient() != null
                ? WishGradientSpecKtKt.asLegacyWishGradientSpec(spec.getBackgroundGradient()) : null;
        mBorderColor = spec.getBorderColor();
        mBorderWidth = spec.getBorderWidth() != null ? spec.getBorderWidth() : 0;
        mCornerRadiusPx = dpToPxOrUnset(spec.getCornerRadiusDp());
        mTextSize = spec.getTextSizeSp() != null
                ? (int) DisplayUtil.spToPx(spec.getTextSizeSp()) : -1;
        mBold = spec.getTextBold();
        mStrikethrough = spec.getShouldStrikethrough();
        mUnderline = spec.getShouldUnderline();
        mShadow = spec.getShadow();
        mHideChevron = spec.getHideChevron();
        mCircular = spec.isCircular();
        mGravity = spec.getGravity();
        mDeeplink = spec.getDeeplink();
        mClickEventId = spec.getClickEventId();
        mImpressionEventId = spec.getImpressionEventId();
        mLineSpacing = spec.getLineSpacing();
        mMaxLines = spec.getMaxLines();
        mMaxWidth = dpToPxOrUnset(spec.getMaxWidthDp());
        DimensionSpec dimensionSpec = spec.getDimensionSpec();
        mPaddingLeft = dpToPxOrUnset(spec.getPaddingLeftDp() != null
                ? spec.getPaddingLeftDp() : dimensionSpec.getPaddingLeadingDp());
        mPaddingTop = dpToPxOrUnset(spec.getPaddingTopDp() != null
                ? spec.getPaddingTopDp() : dimensionSpec.getPaddingTopDp());
        mPaddingRight = dpToPxOrUnset(spec.getPaddingRightDp() != null
                ? spec.getPaddingRightDp() : dimensionSpec.getPaddingTrailingDp());
        mPaddingBottom = dpToPxOrUnset(spec.getPaddingBottomDp() != null
                ? spec.getPaddingBottomDp() : dimensionSpec.getPaddingBottomDp());
        mDimensionSpec = WishDimensionSpecKt.asLegacyWishDimensionSpec(dimensionSpec);
        mFont = spec.getFont();
        mSubstringsBoldedString = spec.getSubstringsBoldedString() != null
                ? SubstringsBoldedStringKt.asLegacySubstringsBoldedString(spec.getSubstringsBoldedString()) : null;
        mLogInfo = spec.getLogInfo();
        for (TextSpec arg : spec.getFormattedArgSpecs()) {
            mFormattedArgSpecs.add(new WishTextViewSpec(arg));
        }
    }

    /** Reads the fields in exactly the order writeToParcel writes them. */
    protected WishTextViewSpec(@NonNull Parcel in) {
        mText = in.readString();
        mColor = in.readString();
        mBackgroundColor = in.readString();
        mBackgroundGradient = in.readInt() == 0 ? null : WishGradientSpec.CREATOR.createFromParcel(in);
        mBorderColor = in.readString();
        mBorderWidth = in.readInt();
        mCornerRadiusPx = in.readInt();
        mTextSize = in.readInt();
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        mBold = flags[0];
        mStrikethrough = flags[1];
        mUnderline = flags[2];
        mShadow = flags[3];
        mHideChevron = flags[4];
        mCircular = flags[5];
        mGravity = in.readString();
        mDeeplink = in.readString();
        mClickEventId = in.readInt();
        mImpressionEventId = in.readInt();
        mLineSpacing = in.readFloat();
        mMaxLines = in.readInt();
        mMaxWidth = in.readInt();
        mPaddingLeft = in.readInt();
        mPaddingTop = in.readInt();
        mPaddingRight = in.readInt();
        mPaddingBottom = in.readInt();
        mFont = in.readString();
        mDimensionSpec = in.readInt() == 0 ? null : WishDimensionSpec.CREATOR.createFromParcel(in);
        mMargins = in.readInt() == 0 ? null : WishRectangularPropSpec.CREATOR.createFromParcel(in);
        mSubstringsBoldedString = in.readInt() == 0 ? null : SubstringsBoldedString.CREATOR.createFromParcel(in);
        int logInfoSize = in.readInt();
        if (logInfoSize >= 0) {
            mLogInfo = new HashMap<>();
            for (int i = 0; i < logInfoSize; i++) {
                mLogInfo.put(in.readString(), in.readString());
            }
        }
        mFormattedArgSpecs = in.createTypedArrayList(CREATOR);
    }

    /** Reads the JSON keys of the server's text spec; sizes in dp and sp become px. */
    public void parseJson(@NonNull JSONObject json) {
        mText = json.optString("text", "");
        mColor = JsonArrays.optString(json, "text_color");
        mBackgroundColor = JsonArrays.optString(json, "background_color");
        JSONObject gradient = json.optJSONObject("background_gradient");
        if (gradient != null) {
            JSONArray colorsJson = gradient.optJSONArray("colors");
            List<String> colors = new ArrayList<>();
            for (int i = 0; colorsJson != null && i < colorsJson.length(); i++) {
                colors.add(colorsJson.optString(i));
            }
            mBackgroundGradient = WishGradientSpecKtKt.asLegacyWishGradientSpec(
                    new com.dorrenia.wish.api_models.common.GradientSpec(gradient.optInt("gradient_type", 1),
                            colors, gradient.optInt("angle", 0), gradient.optInt("radius", 0)));
        }
        mBorderColor = JsonArrays.optString(json, "border_color");
        mBorderWidth = json.optInt("border_width", 0);
        mCornerRadiusPx = JsonArrays.hasValue(json, "corner_radius")
                ? (int) DisplayUtil.dpToPx(json.optInt("corner_radius")) : -1;
        mTextSize = JsonArrays.hasValue(json, "text_size")
                ? (int) DisplayUtil.spToPx(json.optInt("text_size")) : -1;
        mBold = json.optBoolean("text_bold", false);
        mStrikethrough = json.optBoolean("should_strikethrough", false);
        mUnderline = json.optBoolean("should_underline", false);
        mShadow = json.optBoolean("shadow", false);
        mHideChevron = json.optBoolean("hide_chevron", false);
        mCircular = json.optBoolean("is_circular", false);
        mGravity = JsonArrays.optString(json, "gravity");
        mDeeplink = JsonArrays.optString(json, "deeplink");
        mClickEventId = json.optInt("click_event_id", -1);
        mImpressionEventId = json.optInt("impression_event_id", -1);
        mLineSpacing = (float) json.optDouble("line_spacing", -1);
        mMaxLines = json.optInt("max_lines", -1);
        mMaxWidth = JsonArrays.hasValue(json, "max_width")
                ? (int) DisplayUtil.dpToPx(json.optInt("max_width")) : -1;
        mPaddingLeft = optPx(json, "padding_left");
        mPaddingTop = optPx(json, "padding_top");
        mPaddingRight = optPx(json, "padding_right");
        mPaddingBottom = optPx(json, "padding_bottom");
        mFont = JsonArrays.optString(json, "font");
        JSONObject dimension = json.optJSONObject("dimension_spec");
        if (dimension != null) {
            mDimensionSpec = WishDimensionSpecKt.asLegacyWishDimensionSpec(new DimensionSpec(
                    optInteger(dimension, "margin_leading"), optInteger(dimension, "margin_top"),
                    optInteger(dimension, "margin_trailing"), optInteger(dimension, "margin_bottom"),
                    optInteger(dimension, "padding_leading"), optInteger(dimension, "padding_top"),
                    optInteger(dimension, "padding_trailing"), optInteger(dimension, "padding_bottom"),
                    optInteger(dimension, "height"), optInteger(dimension, "width")));
        }
        JSONObject margins = json.optJSONObject("margins");
        if (margins != null) {
            mMargins = new WishRectangularPropSpec(optPxInteger(margins, "left"), optPxInteger(margins, "top"),
                    optPxInteger(margins, "right"), optPxInteger(margins, "bottom"), null, null);
        }
        JSONObject bolded = json.optJSONObject("substrings_bolded_string");
        if (bolded != null) {
            JSONArray substringsJson = bolded.optJSONArray("substrings_to_bold");
            List<String> substrings = new ArrayList<>();
            for (int i = 0; substringsJson != null && i < substringsJson.length(); i++) {
                substrings.add(substringsJson.optString(i));
            }
            mSubstringsBoldedString = new SubstringsBoldedString(bolded.optString("source_string", ""),
                    substrings, optInteger(bolded, "start_index"));
        }
        JSONObject logInfo = json.optJSONObject("log_info");
        if (logInfo != null) {
            mLogInfo = new HashMap<>();
            Iterator<String> keys = logInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mLogInfo.put(key, logInfo.optString(key));
            }
        }
        mFormattedArgSpecs = new ArrayList<>();
        JSONArray args = json.optJSONArray("formatted_arg_specs");
        for (int i = 0; args != null && i < args.length(); i++) {
            JSONObject arg = args.optJSONObject(i);
            if (arg != null) {
                mFormattedArgSpecs.add(new WishTextViewSpec(arg));
            }
        }
    }

    /** Writes back the server's keys, sizes turned back into dp and sp. */
    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("text", mText);
        json.put("text_color", mColor);
        json.put("background_color", mBackgroundColor);
        if (mBackgroundGradient != null) {
            JSONObject gradient = new JSONObject();
            gradient.put("gradient_type", mBackgroundGradient.getGradientType().getValue());
            gradient.put("colors", new JSONArray(mBackgroundGradient.getColors()));
            gradient.put("angle", mBackgroundGradient.getAngle());
            gradient.put("radius", mBackgroundGradient.getRadius());
            json.put("background_gradient", gradient);
        }
        json.put("border_color", mBorderColor);
        json.put("border_width", mBorderWidth);
        if (mCornerRadiusPx >= 0) {
            json.put("corner_radius", Math.round(DisplayUtil.pxToDp(mCornerRadiusPx)));
        }
        if (mTextSize >= 0) {
            json.put("text_size", Math.round(DisplayUtil.pxToSp(mTextSize)));
        }
        json.put("text_bold", mBold);
        json.put("should_strikethrough", mStrikethrough);
        json.put("should_underline", mUnderline);
        json.put("shadow", mShadow);
        json.put("hide_chevron", mHideChevron);
        json.put("is_circular", mCircular);
        json.put("gravity", mGravity);
        json.put("deeplink", mDeeplink);
        json.put("click_event_id", mClickEventId);
        json.put("impression_event_id", mImpressionEventId);
        json.put("line_spacing", mLineSpacing);
        json.put("max_lines", mMaxLines);
        if (mMaxWidth >= 0) {
            json.put("max_width", Math.round(DisplayUtil.pxToDp(mMaxWidth)));
        }
        putDp(json, "padding_left", mPaddingLeft);
        putDp(json, "padding_top", mPaddingTop);
        putDp(json, "padding_right", mPaddingRight);
        putDp(json, "padding_bottom", mPaddingBottom);
        json.put("font", mFont);
        if (mDimensionSpec != null) {
            JSONObject dimension = new JSONObject();
            putDp(dimension, "margin_leading", mDimensionSpec.getMargin_leading());
            putDp(dimension, "margin_top", mDimensionSpec.getMargin_top());
            putDp(dimension, "margin_trailing", mDimensionSpec.getMargin_trailing());
            putDp(dimension, "margin_bottom", mDimensionSpec.getMargin_bottom());
            putDp(dimension, "padding_leading", mDimensionSpec.getPadding_leading());
            putDp(dimension, "padding_top", mDimensionSpec.getPadding_top());
            putDp(dimension, "padding_trailing", mDimensionSpec.getPadding_trailing());
            putDp(dimension, "padding_bottom", mDimensionSpec.getPadding_bottom());
            putDp(dimension, "height", mDimensionSpec.getHeight());
            putDp(dimension, "width", mDimensionSpec.getWidth());
            json.put("dimension_spec", dimension);
        }
        if (mMargins != null) {
            JSONObject margins = new JSONObject();
            putDp(margins, "left", mMargins.getLeft());
            putDp(margins, "top", mMargins.getTop());
            putDp(margins, "right", mMargins.getRight());
            putDp(margins, "bottom", mMargins.getBottom());
            json.put("margins", margins);
        }
        if (mSubstringsBoldedString != null) {
            json.put("substrings_bolded_string", mSubstringsBoldedString.toJSONObject());
        }
        if (mLogInfo != null) {
            json.put("log_info", new JSONObject(mLogInfo));
        }
        JSONArray args = new JSONArray();
        for (WishTextViewSpec arg : mFormattedArgSpecs) {
            args.put(arg.toJSONObject());
        }
        json.put("formatted_arg_specs", args);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The write order must match the Parcel constructor field for field. */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeString(mText);
        out.writeString(mColor);
        out.writeString(mBackgroundColor);
        writeOptional(out, mBackgroundGradient, flags);
        out.writeString(mBorderColor);
        out.writeInt(mBorderWidth);
        out.writeInt(mCornerRadiusPx);
        out.writeInt(mTextSize);
        out.writeBooleanArray(new boolean[]{mBold, mStrikethrough, mUnderline, mShadow, mHideChevron, mCircular});
        out.writeString(mGravity);
        out.writeString(mDeeplink);
        out.writeInt(mClickEventId);
        out.writeInt(mImpressionEventId);
        out.writeFloat(mLineSpacing);
        out.writeInt(mMaxLines);
        out.writeInt(mMaxWidth);
        out.writeInt(mPaddingLeft);
        out.writeInt(mPaddingTop);
        out.writeInt(mPaddingRight);
        out.writeInt(mPaddingBottom);
        out.writeString(mFont);
        writeOptional(out, mDimensionSpec, flags);
        writeOptional(out, mMargins, flags);
        writeOptional(out, mSubstringsBoldedString, flags);
        if (mLogInfo == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(mLogInfo.size());
            for (Map.Entry<String, String> entry : mLogInfo.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
        }
        out.writeTypedList(mFormattedArgSpecs);
    }

    public String getText() {
        return mText;
    }

    public void setText(@Nullable String text) {
        mText = text;
    }

    @Nullable
    public String getColor() {
        return mColor;
    }

    @Nullable
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    @Nullable
    public WishGradientSpec getBackgroundGradient() {
        return mBackgroundGradient;
    }

    @Nullable
    public String getBorderColor() {
        return mBorderColor;
    }

    /** In dp. */
    public int getBorderWidth() {
        return mBorderWidth;
    }

    /** Null when the server gave none. */
    @Nullable
    public Integer getCornerRadiusPx() {
        return mCornerRadiusPx >= 0 ? mCornerRadiusPx : null;
    }

    /** In px, -1 when unset. */
    public int getTextSize() {
        return mTextSize;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isStrikethrough() {
        return mStrikethrough;
    }

    public boolean isUnderline() {
        return mUnderline;
    }

    public boolean hasShadow() {
        return mShadow;
    }

    public boolean hideChevron() {
        return mHideChevron;
    }

    public boolean isCircular() {
        return mCircular;
    }

    @Nullable
    public String getGravity() {
        return mGravity;
    }

    @Nullable
    public String getFont() {
        return mFont;
    }

    @Nullable
    public String getDeeplink() {
        return mDeeplink;
    }

    public int getClickEventId() {
        return mClickEventId;
    }

    /** The click event id, or null when the spec logs no click. */
    @Nullable
    public Integer getClickEventIdNullable() {
        return mClickEventId != -1 ? mClickEventId : null;
    }

    public int getImpressionEventId() {
        return mImpressionEventId;
    }

    public float getLineSpacing() {
        return mLineSpacing;
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    @Nullable
    public WishDimensionSpec getDimensionSpec() {
        return mDimensionSpec;
    }

    @Nullable
    public WishRectangularPropSpec getMargins() {
        return mMargins;
    }

    @Nullable
    public SubstringsBoldedString getSubstringsBoldedString() {
        return mSubstringsBoldedString;
    }

    @Nullable
    public Map<String, String> getLogInfo() {
        return mLogInfo;
    }

    @NonNull
    public List<WishTextViewSpec> getFormattedArgSpecs() {
        return mFormattedArgSpecs;
    }

    /** True for a null spec or one without text. */
    public static boolean isEmpty(@Nullable WishTextViewSpec spec) {
        return spec == null || TextUtils.isEmpty(spec.getText());
    }

    /** Logs the spec's click event, with its deeplink and log info, when it has one. */
    public static void logClickEvent(@Nullable WishTextViewSpec spec) {
        if (spec == null || spec.mClickEventId == -1) {
            return;
        }
        HashMap<String, String> info = new HashMap<>();
        if (spec.mDeeplink != null) {
            info.put("link", spec.mDeeplink);
        }
        if (spec.mLogInfo != null) {
            info.putAll(spec.mLogInfo);
        }
        EventLogger.trackEventWithInfo(spec.mClickEventId, info);
    }

    @NonNull
    public static TextView newTextViewFromSpec(@NonNull Context context, @NonNull WishTextViewSpec spec) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyTextViewSpec(textView, spec);
        return textView;
    }

    public static void applyTextViewSpec(@Nullable TextView view, @Nullable WishTextViewSpec spec) {
        applyTextViewSpec(view, spec, false);
    }

    /**
     * Shows the spec's text and styling on the view. A null spec, or one without text unless
     * allowEmptyText, hides the view.
     */
    public static void applyTextViewSpec(@Nullable TextView view, @Nullable WishTextViewSpec spec,
                                         boolean allowEmptyText) {
        if (view == null) {
            return;
        }
        if (spec == null || (!allowEmptyText && isEmpty(spec))) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(spec.buildText());
        if (spec.hasLinks()) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (spec.mColor != null) {
            view.setTextColor(ColorUtil.parseColorOrDefault(spec.mColor, view.getCurrentTextColor()));
        }
        if (spec.mTextSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.mTextSize);
        }
        view.setTypeface(Typeface.create(view.getTypeface(), spec.mBold ? Typeface.BOLD : Typeface.NORMAL));
        int paintFlags = view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG;
        if (spec.mStrikethrough) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if (spec.mUnderline) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        view.setPaintFlags(paintFlags);
        if (spec.mBackgroundGradient != null || spec.mBackgroundColor != null || spec.mBorderColor != null) {
            view.setBackground(spec.createBackground());
        }
        int gravity = toGravity(spec.mGravity);
        if (gravity != Gravity.NO_GRAVITY) {
            view.setGravity(gravity);
        }
        if (spec.mMaxLines > 0) {
            view.setMaxLines(spec.mMaxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (spec.mLineSpacing >= 0) {
            view.setLineSpacing(spec.mLineSpacing, 1f);
        }
        if (spec.mMaxWidth > 0) {
            view.setMaxWidth(spec.mMaxWidth);
        }
        if (spec.mShadow) {
            view.setShadowLayer(2f, 0f, 1f, Color.argb(64, 0, 0, 0));
        }
        view.setPadding(
                spec.mPaddingLeft >= 0 ? spec.mPaddingLeft : view.getPaddingLeft(),
                spec.mPaddingTop >= 0 ? spec.mPaddingTop : view.getPaddingTop(),
                spec.mPaddingRight >= 0 ? spec.mPaddingRight : view.getPaddingRight(),
                spec.mPaddingBottom >= 0 ? spec.mPaddingBottom : view.getPaddingBottom());
        spec.applyMargins(view);
        view.setVisibility(View.VISIBLE);
    }

    /** Shows the specs one after another in the view, each styled on its own, joined by breakCharSequence. */
    public static void applyTextViewSpecs(@Nullable TextView view, @Nullable List<WishTextViewSpec> specs,
                                          @NonNull CharSequence breakCharSequence) {
        if (view == null) {
            return;
        }
        if (specs == null || specs.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        List<CharSequence> parts = new ArrayList<>();
        boolean links = false;
        for (WishTextViewSpec spec : specs) {
            if (!isEmpty(spec)) {
                SpannableString part = spec.buildText();
                spec.applySpans(part);
                parts.add(part);
                links |= spec.hasLinks();
            }
        }
        if (parts.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(TextUtils.join(breakCharSequence, parts));
        if (links) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setVisibility(View.VISIBLE);
    }

    /** The format's styling on the view, with each link's display text made clickable. */
    public static void applyHyperlinkTextViewSpec(@Nullable TextView view, @Nullable WishHyperlinkTextViewSpec spec) {
        if (view == null) {
            return;
        }
        if (spec == null) {
            view.setVisibility(View.GONE);
            return;
        }
        applyTextViewSpec(view, spec.getFormat());
        SpannableString text = new SpannableString(view.getText());
        for (WishHyperlinkSpec link : spec.getLinks()) {
            String display = link.getDisplayText().getText();
            int start = display == null ? -1 : text.toString().indexOf(display);
            if (start < 0) {
                continue;
            }
            final String url = link.getLink();
            int color = ColorUtil.parseColorOrDefault(link.getDisplayText().getColor(), view.getCurrentTextColor());
            text.setSpan(new ForegroundColorSpan(color), start, start + display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new LinkSpan(url, link.getDisplayText().isUnderline()), start, start + display.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The text with `{%N...}` placeholders filled by the formatted arg specs, each with its own spans. */
    @NonNull
    private SpannableString buildText() {
        String text = mText == null ? "" : mText;
        if (mFormattedArgSpecs.isEmpty()) {
            return new SpannableString(text);
        }
        String format = text.replaceAll("\\{%(\\d+).*?\\}", "%$1\\$s");
        Object[] args = new Object[mFormattedArgSpecs.size()];
        for (int i = 0; i < args.length; i++) {
            WishTextViewSpec arg = mFormattedArgSpecs.get(i);
            SpannableString argText = new SpannableString(arg.mText == null ? "" : arg.mText);
            arg.applySpans(argText);
            args[i] = argText;
        }
        return SpannableFormatter.Companion.format(format, args);
    }

    private boolean hasLinks() {
        if (!TextUtils.isEmpty(mDeeplink)) {
            return true;
        }
        for (WishTextViewSpec arg : mFormattedArgSpecs) {
            if (!TextUtils.isEmpty(arg.mDeeplink)) {
                return true;
            }
        }
        return false;
    }

    /** Color, size, bold, strike, underline and link spans over the whole string. */
    private void applySpans(@NonNull SpannableString text) {
        int length = text.length();
        int flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        if (mColor != null) {
            text.setSpan(new ForegroundColorSpan(ColorUtil.parseColorOrDefault(mColor, Color.BLACK)), 0, length, flags);
        }
        if (mTextSize > 0) {
            text.setSpan(new AbsoluteSizeSpan(mTextSize), 0, length, flags);
        }
        if (mBold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, length, flags);
        }
        if (mStrikethrough) {
            text.setSpan(new StrikethroughSpan(), 0, length, flags);
        }
        if (mUnderline) {
            text.setSpan(new UnderlineSpan(), 0, length, flags);
        }
        if (!TextUtils.isEmpty(mDeeplink)) {
            text.setSpan(new LinkSpan(mDeeplink, mUnderline), 0, length, flags);
        }
    }

    @NonNull
    private GradientDrawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        if (mBackgroundGradient != null) {
            int[] colors = new int[mBackgroundGradient.getColors().size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = ColorUtil.parseColorOrDefault(mBackgroundGradient.getColors().get(i), Color.TRANSPARENT);
            }
            background.setColors(colors);
            background.setGradientType(mBackgroundGradient.getGradientType() == WishGradientSpec.Type.RADIAL
                    ? GradientDrawable.RADIAL_GRADIENT : GradientDrawable.LINEAR_GRADIENT);
        } else {
            background.setColor(ColorUtil.parseColorOrDefault(mBackgroundColor, Color.TRANSPARENT));
        }
        if (mCornerRadiusPx >= 0) {
            background.setCornerRadius(mCornerRadiusPx);
        }
        if (mBorderColor != null) {
            background.setStroke((int) DisplayUtil.dpToPx(Math.max(mBorderWidth, 1)),
                    ColorUtil.parseColorOrDefault(mBorderColor, Color.BLACK));
        }
        return background;
    }

    private void applyMargins(@NonNull View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Integer left = null, top = null, right = null, bottom = null;
        if (mDimensionSpec != null) {
            left = mDimensionSpec.getMargin_leading();
            top = mDimensionSpec.getMargin_top();
            right = mDimensionSpec.getMargin_trailing();
            bottom = mDimensionSpec.getMargin_bottom();
        } else if (mMargins != null) {
            left = mMargins.getLeft();
            top = mMargins.getTop();
            right = mMargins.getRight();
            bottom = mMargins.getBottom();
        } else {
            return;
        }
        params.setMargins(left != null ? left : params.leftMargin, top != null ? top : params.topMargin,
                right != null ? right : params.rightMargin, bottom != null ? bottom : params.bottomMargin);
        view.setLayoutParams(params);
    }

    private static int toGravity(@Nullable String gravity) {
        if (gravity == null) {
            return Gravity.NO_GRAVITY;
        }
        switch (gravity) {
            case "center":
                return Gravity.CENTER;
            case "left":
            case "start":
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case "right":
            case "end":
                return Gravity.END | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.NO_GRAVITY;
        }
    }

    private static int dpToPxOrUnset(@Nullable Integer dp) {
        return dp != null ? (int) DisplayUtil.dpToPx(dp) : -1;
    }

    private static int optPx(@NonNull JSONObject json, @NonNull String key) {
        return JsonArrays.hasValue(json, key) ? (int) DisplayUtil.dpToPx(json.optInt(key)) : -1;
    }

    @Nullable
    private static Integer optPxInteger(@NonNull JSONObject json, @NonNull String key) {
        return JsonArrays.hasValue(json, key) ? (int) DisplayUtil.dpToPx(json.optInt(key)) : null;
    }

    @Nullable
    private static Integer optInteger(@NonNull JSONObject json, @NonNull String key) {
        return JsonArrays.hasValue(json, key) ? json.optInt(key) : null;
    }

    private static void putDp(@NonNull JSONObject json, @NonNull String key, @Nullable Integer px) throws JSONException {
        if (px != null && px >= 0) {
            json.put(key, Math.round(DisplayUtil.pxToDp(px)));
        }
    }

    private static void writeOptional(@NonNull Parcel out, @Nullable Parcelable value, int flags) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, flags);
        }
    }

    /** Opens the link through the app's deeplink handling when the span is tapped. */
    private static final class LinkSpan extends android.text.style.ClickableSpan {
        private final String mUrl;
        private final boolean mUnderline;

        LinkSpan(@NonNull String url, boolean underline) {
            mUrl = url;
            mUnderline = underline;
        }

        @Override
        public void onClick(@NonNull View widget) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(mUrl));
            intent.setPackage(widget.getContext().getPackageName());
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                widget.getContext().startActivity(intent);
            } catch (android.content.ActivityNotFoundException ignored) {
                // No screen of the app handles this link.
            }
        }

        @Override
        public void updateDrawState(@NonNull android.text.TextPaint paint) {
            paint.setUnderlineText(mUnderline);
        }
    }
}
