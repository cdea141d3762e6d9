package app.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp, sp and px with the display metrics of the running device.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float pxToDp(float px) {
        return px / metrics().density;
    }

    public static float pxToDp(int px) {
        return pxToDp((float) px);
    }

    public static float spToPx(float sp) {
        return sp * metrics().scaledDensity;
    }

    public static float pxToSp(float px) {
        return px / metrics().scaledDensity;
    }

    /** The sp size that shows as large as the given dp size. */
    public static float dpToSp(float dp) {
        return pxToSp(dpToPx(dp));
    }
}
