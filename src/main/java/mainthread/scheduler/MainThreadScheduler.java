package mainthread.scheduler;

import android.os.Handler;
import android.os.Looper;

import hq.o_2;

import jq.a_2;

import java.util.concurrent.Callable;

/**
 * Hands out one shared scheduler that posts work to the Android main looper.
 */
public final class MainThreadScheduler {
    private static final o_2 mainThreadScheduler = a_2.d(new Callable<o_2>() {
        @Override
        public o_2 call() {
            return MainThreadSchedulerHolder.mainThreadScheduler;
        }
    });

    /**
     * The holder is initialized on first access to its field, which happens only inside the
     * callable above.
     */
    private static final class MainThreadSchedulerHolder {
        /**
         * false means messages are posted as ordinary messages, not asynchronous ones.
         */
        static final o_2 mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static o_2 getMainThreadScheduler() {
        return a_2.e(mainThreadScheduler);
    }
}
