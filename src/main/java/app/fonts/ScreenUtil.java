/*
 * Decides once per process whether the device is a tablet, from the smaller display side in
 * density-independent pixels.
 */
package app.fonts;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.attrs.AppContextHolder;

public class ScreenUtil {
    private static Boolean cachedTablet;

    private static float getSmallestWidthDp() {
        final Context context = AppContextHolder.getContext();
        if (context != null && context.getSystemService(Context.WINDOW_SERVICE) != null) {
            final Display display =  ((WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // Pixels divided by density give dp: 1600x2560 at density 2.0 gives 800x1280 dp, so
            // the smaller side is 800.
            float widthDp = (float)metrics.widthPixels / metrics.density;
            float heightDp = (float)metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }
        return 0f;
    }

    public static boolean isTablet() {
        if (cachedTablet == null) {
            // Threshold is 525 dp; the first answer is cached, and with no context the width reads
            // 0, so false is cached as well.
            cachedTablet = getSmallestWidthDp() >= 525f;
        }
        return cachedTablet;
    }
}
