/*
 * Base fragment that sets itself up on its first refresh and sends work to its host activity, a UI
 * fragment, the service fragment or the dialog fragment through typed callbacks. refresh runs
 * initialize once, setting the initialized flag, then runs onRefresh on every call. The same flag
 * gates onSaveInstanceState, so a fragment that was never refreshed saves nothing, and after
 * recreation its getSavedState stays null. Callbacks run only while getActivity2 returns a
 * non-null host. runWithUiFragmentByTag and runWhenActivityAvailable go through postRunnable and
 * check the host again when the runnable runs.
 */
package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorrenia.wish.dialog.BaseDialogFragment;

import crashreporting.CrashReporter;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment {
    /**
     * Set on the first refresh and never cleared. It guards both the single initialize call and
     * state saving.
     */
    private boolean initialized;
    private Handler mainHandler;
    /**
     * Keeps the creation bundle only when that bundle carries this fragment's state-key flag.
     */
    private Bundle savedState;

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle leaves savedState untouched. A bundle without the flag, for example one
        // saved before initialization, gives null, since getBoolean defaults to false.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(getStateKey())) {
                this.savedState = savedInstanceState;
            } else {
                this.savedState = null;
            }
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    public void onPause() {
        // The pause hook runs before super.onPause, while the resume hook runs after
        // super.onResume.
        handlePause();
        super.onPause();
    }

    /** Runs on every resume of the fragment. */
    public void handleResume() {
    }

    /** Runs on every pause of the fragment. */
    public void handlePause() {
    }

    public Handler getHandler() {
        return getMainHandler();
    }

    public A getBaseActivity() {
        return getActivity2();
    }

    public void withActivity(ActivityCallback<A> callback) {
        pushFragment(callback);
    }

    /** Like withActivity, but only while the activity can still show a dialog. */
    public void withActivityForDialog(ActivityCallback<A> callback) {
        A parentActivity = getActivity2();
        // Skips the call once the activity is finishing or its fragment manager has saved state.
        // After either point, dialog transactions can no longer be committed normally.
        if (parentActivity != null && !parentActivity.isFinishing() && !parentActivity.getSupportFragmentManager().isStateSaved()) {
            callback.accept(parentActivity);
        }
    }

    public <U extends UiFragment> void withUiFragment(UiFragmentCallback<A, U> callback) {
        runWithMainContentFragment(callback);
    }

    public <U extends UiFragment> void withUiFragment(UiFragmentCallback<A, U> callback, String tag) {
        runWithUiFragmentByTag(callback, tag);
    }

    protected abstract void initialize();

    /**
     * The same key is written in onSaveInstanceState and read back in onCreate. Override both
     * sides consistently.
     */
    protected String getStateKey() {
        return getClass().getSimpleName();
    }

    // State is only saved once the fragment has been initialized.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // When the fragment is not initialized, nothing is written, not even the superclass state.
        if (this.initialized) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(getStateKey(), true);
            saveCustomState(outState);
        }
    }

    public void saveCustomState(Bundle outState) {
    }

    public Bundle getSavedState() {
        return this.savedState;
    }

    public void refresh() {
        if (!this.initialized) {
            // The flag is set before initialize runs, so a refresh triggered from inside
            // initialize does not run it again.
            this.initialized = true;
            initialize();
        }
        onRefresh();
    }

    /**
     * Runs the callback at once if an activity is attached, and drops it silently otherwise.
     */
    public void pushFragment(ActivityCallback<A> callback) {
        A parentActivity = getActivity2();
        if (parentActivity != null) {
            callback.accept(parentActivity);
        }
    }

    public abstract void onRefresh();

    public <A extends BaseActivity, D extends BaseDialogFragment> void runWithDialog(DialogFragmentCallback<A, D> callback) {
        BaseActivity parentActivity = getActivity2();
        if (parentActivity != null) {
            try {
                // The callback's generic types are unchecked. A mismatch throws ClassCastException
                // inside accept, and that exception is swallowed here.
                BaseDialogFragment dialogFragment = parentActivity.getDialogFragment();
                if (dialogFragment != null) {
                    ((DialogFragmentCallback) callback).accept(parentActivity, dialogFragment);
                }
            } catch (ClassCastException e) {
            }
        }
    }

    public A getActivity2() {
        // Unchecked cast. getActivity can return null while the fragment is detached, so every
        // caller checks for null.
        return (A) getActivity();
    }

    public <A extends BaseActivity, S extends ServiceFragment> void runWithServiceFragment(ServiceFragmentCallback<A, S> callback) {
        BaseActivity parentActivity = getActivity2();
        if (parentActivity != null) {
            // Unlike the dialog variant, a ClassCastException from a mismatched callback type is
            // not caught and propagates.
            ServiceFragment fragment = parentActivity.getServiceFragment();
            if (fragment != null) {
                ((ServiceFragmentCallback) callback).accept(parentActivity, fragment);
            }
        }
    }

    protected <A extends BaseActivity, U extends UiFragment> void runWithMainContentFragment(UiFragmentCallback<A, U> callback) {
        runWithUiFragmentByTag(callback, "FragmentTagMainContent");
    }

    public <A extends BaseActivity, U extends UiFragment> void runWithUiFragmentByTag(final UiFragmentCallback<A, U> callback, final String tag) {
        BaseActivity parentActivity = getActivity2();
        if (parentActivity != null) {
            parentActivity.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity is looked up again because the fragment may have detached
                        // between posting and running.
                        BaseActivity parentActivity = BaseFragment.this.getActivity2();
                        if (parentActivity != null) {
                            UiFragment fragment = parentActivity.getUiFragment(tag);
                            if (fragment != null) {
                                ((UiFragmentCallback) callback).accept(parentActivity, fragment);
                            }
                        }
                    } catch (ClassCastException e) {
                        // A callback typed for a different UiFragment class fails here and is
                        // reported instead of thrown.
                        CrashReporter.INSTANCE.recordException(e);
                    }
                }
            });
        }
    }

    public void runWhenActivityAvailable(ActivityCallback<A> callback) {
        // Trace: pushFragment gives the wrapper the current activity, the wrapper posts a
        // FragmentCallbackRunnable, and that runnable calls pushFragment with the original
        // callback. The callback runs only if an activity is attached at both points.
        pushFragment(new ActivityCallbackWrapper(this, callback));
    }

    public interface ActivityCallback<A extends BaseActivity> {
        void accept(@NonNull A activity);
    }

    public interface ServiceFragmentCallback<A extends BaseActivity, S extends ServiceFragment> {
        void accept(@NonNull A activity, @NonNull S serviceFragment);
    }

    public interface UiFragmentCallback<A extends BaseActivity, U extends UiFragment> {
        void accept(@NonNull A activity, @NonNull U uiFragment);
    }

    /**
     * Adds no members. It is ServiceFragmentCallback under another name.
     */
    public interface ActivityFragmentAction<A extends BaseActivity, S extends ServiceFragment> extends ServiceFragmentCallback<A, S> {
    }

    public interface DialogFragmentCallback<A extends BaseActivity, D extends BaseDialogFragment> {
        void accept(@NonNull A activity, @NonNull D dialogFragment);
    }
}
