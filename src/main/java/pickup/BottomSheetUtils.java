/*
 * Static helpers that act on a BottomSheetDialog through its design_bottom_sheet container and the
 * BottomSheetBehavior attached to it. Each helper looks the container up again and does nothing
 * when it is not found.
 */
package pickup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.text2.ViewExtensionsKt;
import kotlin.Unit;
import com.dorrenia.wish.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetUtils {
    public static void attachSwipeDismiss(@NonNull BottomSheetDialog sheet) {
        BottomSheetBehavior behavior;
        behavior = getBehavior(sheet);
        if (behavior != null) {
            // The callback given for the collapse event dismisses the dialog, so collapsing the
            // sheet closes it.
            ViewExtensionsKt.setOnCollapseListener(behavior, () -> dismissSheet(sheet));
        }
    }

    private static FrameLayout findContainer(@NonNull BottomSheetDialog sheet) {
        return sheet.findViewById(R.id.design_bottom_sheet);
    }

    public static BottomSheetBehavior getBehavior(@NonNull BottomSheetDialog sheet) {
        FrameLayout bottomSheet = findContainer(sheet);
        // Returns null when the container is absent; every caller in this class checks for that
        // before use.
        return bottomSheet == null ? null : BottomSheetBehavior.from(bottomSheet);
    }

    private static Unit dismissSheet(BottomSheetDialog sheet) {
        sheet.dismiss();
        return null;
    }

    public static void setBackground(@NonNull BottomSheetDialog sheet, Drawable background) {
        View container = findContainer(sheet);
        if (container != null) {
            container.setBackground(background);
        }
    }

    public static void setPeekHeight(@NonNull Context context, @NonNull BottomSheetDialog sheet) {
        BottomSheetBehavior behavior = getBehavior(sheet);
        if (behavior != null) {
            // The dimension resource is converted to whole pixels before it becomes the peek
            // height, regardless of the sheet's content.
            behavior.setPeekHeight(context.getResources().getDimensionPixelSize(R.dimen.content_height_three_fourth));
        }
    }

    public static void expandFully(@NonNull BottomSheetDialog sheet) {
        BottomSheetBehavior behavior = getBehavior(sheet);
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
