/*
 * Sizes and tints drawables: scales a drawable to a text line's height, and applies a solid SRC_IN
 * tint to a single drawable or to a TextView's four compound drawables.
 */
package app.fonts;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import app.attrs.AppContextHolder;
import app.device.ArrayUtil;

public final class DrawableUtil {
    public static void sizeToLineHeight(@NonNull Drawable drawable, @NonNull TextView textView) {
        // Keeps the aspect ratio at line height: a 48x24 drawable on a 30px line gets bounds of
        // 60x30.
        final int drawableWidth = (int) (((double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) * textView.getLineHeight());
        drawable.setBounds(0, 0, drawableWidth, textView.getLineHeight());
    }

    public static void tintCompoundDrawables(@NonNull TextView view, @ColorInt int color) {
        boolean relative = false;
        Drawable[] drawables = view.getCompoundDrawables();
        // The relative (start/end) set is used only when ArrayUtil reports the absolute set empty,
        // and the matching setter writes it back below so drawables stay on their sides.
        if (ArrayUtil.isEmpty(drawables)) {
            relative = true;
            drawables = view.getCompoundDrawablesRelative();
        }

        if (ArrayUtil.isEmpty(drawables)) {
            return;
        }

        final Drawable[] tintedDrawables = new Drawable[drawables.length];
        for (int i = 0; i < drawables.length; i++) {
            final Drawable drawable = drawables[i];
            // Null slots stay null so no drawable is added where there was none; SRC_IN keeps each
            // drawable's shape and replaces its colours with the tint.
            if (drawable != null) {
                final Drawable wrapped = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrapped, color);
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
                tintedDrawables[i] = wrapped;
            }
        }

        if (relative) {
            // Indices 0 to 3 are start or left, top, end or right, and bottom, in the order the
            // getters return them.
            view.setCompoundDrawablesRelative(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
        } else {
            view.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
        }
    }

    @NonNull
    public static Drawable getTintedDrawable(@DrawableRes int drawableId, @ColorRes int colorId) {
        // Both the drawable and the colour are loaded from the application resources before
        // tinting.
        return tintDrawable(AppContextHolder.getResources().getDrawable(drawableId), AppContextHolder.getResources().getColor(colorId));
    }

    @NonNull
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        // DrawableCompat.wrap may return the passed drawable itself, so the tint can land on the
        // caller's instance rather than on a copy.
        final Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }
}
