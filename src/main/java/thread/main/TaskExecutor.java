/*
 * Executor that adds an isMainThread query, defined by implementing classes.
 */
package thread.main;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
    boolean isMainThread();
}
