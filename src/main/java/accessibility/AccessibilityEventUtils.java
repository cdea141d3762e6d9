/*
 * Static pass-throughs that read and write the content-change-type bit mask of an accessibility
 * event.
 */
package accessibility;

import android.annotation.SuppressLint;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

public final class AccessibilityEventUtils {

    /**
     * The lint suppression lets the platform value be returned as a plain int.
     */
    @SuppressLint("WrongConstant")
    public static int getContentChangeTypes(@NonNull AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void setContentChangeTypes(@NonNull AccessibilityEvent event, int changeType) {
        event.setContentChangeTypes(changeType);
    }

}
