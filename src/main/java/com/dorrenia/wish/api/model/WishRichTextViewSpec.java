/*
 * Extends the text view spec with bullet data, read from JSON or from a Parcel, and applies that
 * data to a bottom sheet text row. applyBulletSpec is the entry point for views. It hides the row
 * when no spec is given and turns the bullet on only when the spec asks for one.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet.BottomSheetTextRow;

import org.json.JSONObject;

public class WishRichTextViewSpec extends WishTextViewSpec {
    private boolean mHasBullet;
    private @Nullable
    String mBulletText;

    WishRichTextViewSpec(@NonNull JSONObject data) {
        super(data);
    }

    @Override
    public void parseJson(@NonNull JSONObject data) {
        // Parent fields are parsed first, and the bullet keys are then read from the same object.
        super.parseJson(data);

        mHasBullet = data.optBoolean("contains_bullet", false);
        // With no "bullet_text" key, null is stored, which is why the field is marked nullable.
        mBulletText = data.optString("bullet_text", null);
    }

    /**
     * A null row does nothing. For a spec with no bullet, nothing on the row is changed, so it
     * keeps whatever bullet state it already had.
     */
    public static void applyBulletSpec(
            @Nullable BottomSheetTextRow bulletView,
            @Nullable WishRichTextViewSpec spec) {
        if (bulletView == null) {
            return;
        }

        if (spec == null) {
            bulletView.setVisibility(View.GONE);
            return;
        }

        if (spec.hasBullet()) {
            bulletView.setBulletVisible(true);
            bulletView.setBulletText(spec.getBulletText());
        }
    }

    private boolean hasBullet() {
        return mHasBullet;
    }

    private String getBulletText() {
        return mBulletText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Parent data is written first, so the Parcel constructor must call super(in) before
        // reading these two fields.
        super.writeToParcel(dest, flags);

        // The boolean travels as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte((byte) (this.mHasBullet ? 1 : 0));
        dest.writeString(this.mBulletText);
    }

    private WishRichTextViewSpec(@NonNull Parcel in) {
        super(in);

        this.mHasBullet = in.readByte() != 0;
        this.mBulletText = in.readString();
    }

    public static final Parcelable.Creator<WishRichTextViewSpec> CREATOR =
            new Parcelable.Creator<WishRichTextViewSpec>() {
                @NonNull
                @Override
                public WishRichTextViewSpec createFromParcel(@NonNull Parcel source) {
                    return new WishRichTextViewSpec(source);
                }

                @Override
                @NonNull
                public WishRichTextViewSpec[] newArray(int size) {
                    return new WishRichTextViewSpec[size];
                }
            };
}
