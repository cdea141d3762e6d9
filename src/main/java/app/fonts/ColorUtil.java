/*
 * Colour helpers: brightness scaling of packed ARGB ints, conversion of colour resources to hex
 * strings, and lenient parsing of colour strings with crash reporting.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import crashreporting.CrashReporter;

public class ColorUtil {
    /**
     * Multiplies each RGB channel by coeff and caps it at 255, leaving alpha untouched; e.g.
     * 0xFF804020 with 1.5 gives 0xFFC06030, while 2.5 would cap red at 255.
     */
    public static int scaleColor(int originalColor, float coeff) {
        final int a = Color.alpha(originalColor);
        final int r = Math.round(Color.red(originalColor) * coeff);
        final int g = Math.round(Color.green(originalColor) * coeff);
        final int b = Math.round(Color.blue(originalColor) * coeff);

        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    @NonNull
    public static String toHexColor(@NonNull Context context, @ColorRes int color) {
        // Integer.toHexString puts alpha first and drops leading zeros, so opaque red gives
        // #ffff0000 but a fully transparent colour gives fewer than eight digits.
        return "#" + Integer.toHexString(ContextCompat.getColor(context, color));
    }

    public static int parseColorOrDefault(String colorString, int defaultColor) {
        // An empty or null string returns the default silently; an unparseable one is reported to
        // the crash reporter with the input in the message, then the default is returned.
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception ex) {
            String detailedMessage = "Color passed in: " + colorString;
            IllegalArgumentException exceptionWrapper = new IllegalArgumentException(detailedMessage, ex);
            CrashReporter.INSTANCE.recordException(exceptionWrapper);
            return defaultColor;
        }
    }
}
