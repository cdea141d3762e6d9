/*
 * Gives RxJava a scheduler that runs work on the Android main looper and routes it through the
 * RxAndroid plugin hooks. The Handler-backed instance is built in a holder class.
 */
package mainthread.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {
    /**
     * The Callable is handed to the plugin init hook, so the holder's scheduler is created only if
     * that hook calls it.
     */
    private static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainThreadSchedulerHolder.mainThreadScheduler;
        }
    });

    /**
     * The holder class is loaded, and its Handler created, the first time call() reads the field.
     */
    private static final class MainThreadSchedulerHolder {
        static final Scheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler getMainThreadScheduler() {
        // The hook runs on every call, so a scheduler override set later still applies.
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }
}
