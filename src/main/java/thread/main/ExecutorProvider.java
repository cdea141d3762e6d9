package thread.main;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface ExecutorProvider {

    /**
     * Get an executor for the main thread.
     */
    @NonNull
    Executor getMainExecutor();

    /**
     * Get a serial executor for tasks.
     */
    @NonNull
    TaskExecutor getSerialExecutor();

    /**
     * Run the given runnable on the serial task executor.
     */
    default void executeSerially(@NonNull Runnable runnable) {
        // Runs on whatever getSerialExecutor returns, so overriding that also changes this.
        getSerialExecutor().execute(runnable);
    }
}
