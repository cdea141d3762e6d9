package app.api.request;

import android.os.AsyncTask;

import okhttp3.Call;

/**
 * This class updates an {@link ApiServiceBase} to be able to run an expensive task on the background thread. It is generic in the input data and the output result as well as generic on the logic inside of the block that will execute on the background thread.
 */
@Deprecated
public abstract class AsyncApiRequest<S, T> extends ApiServiceBase {

    // Interface
    public interface AsyncWork<S, T> {
        T compute(S... params);
        void onResult(T result);
    }

    private AsyncTask<S, Void, T> asyncTask;

    /**
     * Cancels first, which also clears the handler queue. Each task checks that it is still
     * asyncTask, so a task that was superseded or cancelled neither computes nor delivers. Always
     * returns null.
     */
    protected Call executeAsync(final AsyncWork<S, T> work, S... params) {
        // Cancel any pending tasks
        cancel();

        // Run the task in the background
        asyncTask = new AsyncTask<S, Void, T>() {
            @Override
            protected T doInBackground(S... params) {
                if (asyncTask == this) {
                    return work.compute(params);
                }
                return null;
            }

            @Override
            protected void onPostExecute(T result) {
                if (asyncTask == this) {
                    work.onResult(result);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return null;
    }

    @Override
    public void cancel() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
