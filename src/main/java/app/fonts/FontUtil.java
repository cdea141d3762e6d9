/*
 * Maps Typeface styles and font names to bundled font resources loaded through the application
 * context; a missing resource is logged, reported to the crash reporter and returned as null.
 */
package app.fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.attrs.AppContextHolder;
import app.startup.LogFacade;

import com.dorrenia.wish.R;

import crashreporting.CrashReporter;

public class FontUtil {
    /**
     * ResourcesCompat.getFont throws NotFoundException for a missing resource; here the caller
     * gets null instead and must handle it.
     */
    private static Typeface loadTypeface(@NonNull Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (Resources.NotFoundException e) {
            LogFacade.error("Font not found", e);
            CrashReporter.INSTANCE.recordException(e);
            return null;
        }
    }

    public static Typeface getTypefaceForStyle(int style) {
        final Context context = AppContextHolder.getContext();
        // BOLD and BOLD_ITALIC share one resource, and ITALIC, NORMAL and every other style share
        // another, so only two fonts come out of this method.
        switch (style) {
            case Typeface.BOLD:
                return loadTypeface(context, R.font.proxima_nova_semibold);

            case Typeface.BOLD_ITALIC:
                return loadTypeface(context, R.font.proxima_nova_semibold);

            case Typeface.ITALIC:
                return loadTypeface(context, R.font.proxima_soft_regular_it);

            case Typeface.NORMAL:
            default:
                return loadTypeface(context, R.font.proxima_soft_regular_it);
        }
    }

    public static Typeface getTypefaceByName(@NonNull String name) {
        final Context context = AppContextHolder.getContext();
        // Names match exactly and case-sensitively; any unmatched or differently cased name falls
        // back to the same resource as the default style, and "proximanova-semibold" is the only
        // name that reaches R.font.proxima_nova_bold.
        if ("proximanova-bold".equals(name)) {
            return loadTypeface(context, R.font.proxima_nova_semibold);
        }

        if ("proximanova-regularit".equals(name)) {
            return loadTypeface(context, R.font.proxima_soft_regular_it);
        }

        if ("proximanova-semibold".equals(name)) {
            return loadTypeface(context, R.font.proxima_nova_bold);
        }

        return loadTypeface(context, R.font.proxima_soft_regular_it);
    }
}
