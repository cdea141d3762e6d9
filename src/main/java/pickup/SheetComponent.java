package pickup;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A view that addComponent places in a SheetBuilder after calling attach.
 */
public interface SheetComponent {
    @NonNull View getView();
    void attach(@NonNull final SheetHost attached);
    // Position at which the view is added to the sheet; -1 appends it.
    int getIndex();
}
