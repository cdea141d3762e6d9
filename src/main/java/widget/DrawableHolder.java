package widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/** A view that shows a drawable handed to it, for image loads that go into views other than ImageViews. */
public interface DrawableHolder {
    void setDrawable(@Nullable Drawable drawable);
}
