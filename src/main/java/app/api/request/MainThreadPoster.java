package app.api.request;

import androidx.annotation.NonNull;

/**
 * An Interface that defines a method to run tasks on the main thread.
 */
public interface MainThreadPoster {
    /**
     * Run a Runnable on the main thread.
     * @param runnable The runnable to execute on the main thread.
     */
    void postToMainThread(@NonNull Runnable runnable);
}
