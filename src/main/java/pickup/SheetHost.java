/*
 * Gives a component the sheet it was attached to.
 */
package pickup;

import androidx.annotation.NonNull;

public interface SheetHost {
    @NonNull SheetBuilder getSheet();
}
