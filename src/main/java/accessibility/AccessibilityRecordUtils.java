/*
 * Static wrappers that set an accessibility record's maximum scroll offsets and its source, each
 * passing straight to the platform record.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.NonNull;

public class AccessibilityRecordUtils {

    public static void setMaxScrollX(@NonNull AccessibilityRecord record, int scrollX) {
        record.setMaxScrollX(scrollX);
    }

    public static void setMaxScrollY(@NonNull AccessibilityRecord record, int scrollY) {
        record.setMaxScrollY(scrollY);
    }

    /**
     * The source becomes the virtual descendant of root identified by virtualDescendantId.
     */
    public static void setSource(@NonNull AccessibilityRecord record, View root, int virtualDescendantId) {
        record.setSource(root, virtualDescendantId);
    }

}
