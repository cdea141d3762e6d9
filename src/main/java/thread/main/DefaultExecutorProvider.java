/*
 * Supplies two executors: one posts runnables to the Android main thread through a Handler bound
 * to the main Looper, the other is a serial executor built once in the constructor by wrapping the
 * given thread pool in a LayoutType.
 */
package thread.main;

import executor.LayoutType;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class DefaultExecutorProvider implements ExecutorProvider {
    @NonNull
    private final LayoutType serialExecutor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor =
            new Executor() {
                @Override
                public void execute(@NonNull Runnable runnable) {
                    // Handler.post only queues the runnable, so it runs later even when execute is
                    // called from the main thread.
                    mainHandler.post(runnable);
                }
            };

    public DefaultExecutorProvider(@NonNull Executor threadPool) {
        this.serialExecutor = new LayoutType(threadPool);
    }

    @NonNull
    @Override
    public Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    @NonNull
    @Override
    public LayoutType getSerialExecutor() {
        return serialExecutor;
    }
}
