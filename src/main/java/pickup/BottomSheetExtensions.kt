package pickup

import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The sheet container of a BottomSheetDialog (design_bottom_sheet); null before the dialog's
 * content is set.
 */
private val BottomSheetDialog.sheetContainer: View?
    get() = findViewById(com.google.android.material.R.id.design_bottom_sheet)

/** Sets the background of the sheet container. */
fun BottomSheetDialog.setBackground(background: Drawable?) {
    sheetContainer?.background = background
}

/** The background of the sheet container. */
var BottomSheetDialog.backgroundDrawable: Drawable?
    get() = sheetContainer?.background
    set(value) = setBackground(value)

/** Opens the sheet fully expanded, as BottomSheetUtils.expandFully does. */
fun BottomSheetDialog.expandAnchoredFully() {
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
