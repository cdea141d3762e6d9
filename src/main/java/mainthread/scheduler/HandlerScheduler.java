package mainthread.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks by posting them as messages to one Handler. When async is set, each message is marked
 * asynchronous.
 */
final class HandlerScheduler extends Scheduler {
    private final boolean async;
    private final Handler handler;

    private static final class HandlerWorker extends Scheduler.Worker {
        private final boolean async;
        private final Handler handler;
        /**
         * volatile so that disposal on one thread is seen by schedule() and isDisposed() on another.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint({"NewApi"})
        public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return io.reactivex.disposables.Disposables.disposed();
            } else {
                run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);
                Handler handler = this.handler;
                ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
                Message message = Message.obtain(handler, scheduled);
                // Tagging the message with this worker lets dispose() drop all of its pending messages
                // at once through removeCallbacksAndMessages(this).
                message.obj = this;
                if (this.async) {
                    message.setAsynchronous(true);
                }
                // Sub-millisecond parts of the delay are truncated, e.g. 1500 microseconds becomes
                // 1 ms.
                this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                // Checked again after posting. If dispose() ran on another thread between the first
                // check and the send, the new message would escape its cleanup, so it is removed
                // here.
                if (!this.disposed) {
                    return scheduled;
                }
                this.handler.removeCallbacks(scheduled);
                return io.reactivex.disposables.Disposables.disposed();
            }
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a concurrent schedule() either sees it or has its
            // message caught by the removal or by its own second check.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    /**
     * Wraps one task so it can be cancelled by removing it from the handler.
     */
    private static final class ScheduledRunnable implements Runnable, io.reactivex.disposables.Disposable {
        private final Handler handler;
        private volatile boolean disposed;
        private final Runnable b;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.b = runnable;
        }

        @Override
        public void dispose() {
            // Removal only stops a task that has not run yet. A task already running is not
            // interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            // Anything thrown by the task goes to io.reactivex.plugins.RxJavaPlugins.onError instead of propagating into the
            // Handler's dispatch.
            try {
                this.b.run();
            } catch (Throwable t) {
                io.reactivex.plugins.RxJavaPlugins.onError(t);
            }
        }
    }

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    /**
     * There is no disposed check here, so the task is always posted. Only the returned handle can
     * cancel it.
     */
    @Override
    @SuppressLint({"NewApi"})
    public io.reactivex.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);
            Handler handler = this.handler;
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            return scheduled;
        }
    }
}
