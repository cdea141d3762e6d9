/*
 * Base type for an app-level Glide module, with an empty options hook and manifest parsing turned
 * on by default.
 */
package glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule extends LibraryGlideModule {
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
