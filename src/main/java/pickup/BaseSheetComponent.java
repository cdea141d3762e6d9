/*
 * Shared base for sheet components: it keeps the creating Context and the host given by attach,
 * through which subclasses reach the sheet.
 */
package pickup;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseSheetComponent implements SheetComponent {
    private SheetHost host;
    private Context context;

    protected BaseSheetComponent(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void attach(@NonNull SheetHost attached) {
        this.host = attached;
    }

    /**
     * Valid only after attach, since host stays null until then.
     */
    public SheetBuilder getSheet() {
        return this.host.getSheet();
    }

    @NonNull
    public Context getContext() {
        return context;
    }
}
