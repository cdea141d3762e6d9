/*
 * Snackbar-style bottom sheet over a dimmed backdrop, with an optional title, message and action
 * row, built through create and chained setters. autoDismissAfter posts a dismissal on the main
 * looper, and both dismiss and onStop remove that post. dismiss also calls the registered listener
 * and logs the hosting activity's state to the crash reporter. A dismissal that throws
 * IllegalArgumentException is recorded instead of being passed on.
 */
package pickup;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import crashreporting.CrashReporter;

public class SnackbarBottomSheet extends BottomSheetDialog {
    protected TextView titleView;
    private TextView messageView;
    private View backdropView;
    private Handler handler;
    private Runnable dismissRunnable;
    private View actionView;
    private TextView actionTextView;
    private OnDismissListener dismissListener;
    /**
     * Default delay for autoDismiss; because it is static, a change affects every later sheet.
     */
    protected static long defaultDurationMillis = 3000;

    SnackbarBottomSheet(@NonNull BaseActivity activity) {
        super(activity);
        // describeHostState reads the owner activity on each dismiss.
        setOwnerActivity(activity);
        bindViews();
    }

    private void cancelScheduledDismiss() {
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    @NonNull
    private String describeHostState() {
        StringBuilder builder = new StringBuilder();
        // Builds text such as "Hosting activity = X, orientation = portrait, isFinishing = false,
        // isDestroyed = false"; an orientation that is neither landscape nor portrait is reported
        // as unknown.
        builder.append("Hosting activity = " + getOwnerActivity().toString());

        {
            int orientation;
            orientation = getOwnerActivity().getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    builder.append(", orientation = landscape");
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    builder.append(", orientation = portrait");
                    break;
                default:
                    builder.append(", orientation = unknown");
                    break;
            }
        }

        {
            String isFinishing = getOwnerActivity().isFinishing() ? "true" : "false";
            builder.append(", isFinishing = " + isFinishing);
        }

        {
            String isDestroyed = getOwnerActivity().isDestroyed() ? "true" : "false";
            builder.append(", isDestroyed = " + isDestroyed);
        }

        return builder.toString();
    }

    @NonNull
    public static SnackbarBottomSheet create(@NonNull BaseActivity activity) {
        final SnackbarBottomSheet sheet = new SnackbarBottomSheet(activity);
        // The sheet dismisses when it collapses, through the overridden dismiss.
        BottomSheetUtils.attachSwipeDismiss(sheet);
        return sheet;
    }

    @NonNull
    public SnackbarBottomSheet hideAction() {
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
        }
        return this;
    }

    protected void bindViews() {
        setContentView(R.layout.bottom_sheet_snackbar_layout);
        backdropView = findViewById(R.id.bottom_sheet_snackbar_backdrop);
        backdropView.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.black_30)));
        titleView = (TextView) findViewById(R.id.bottom_sheet_snackbar_title);
        messageView = (TextView) findViewById(R.id.bottom_sheet_snackbar_message);
        actionView = findViewById(R.id.bottom_sheet_snackbar_action_text_layout);
        actionTextView = (TextView) findViewById(R.id.bottom_sheet_snackbar_action_text);
    }

    @NonNull
    public SnackbarBottomSheet setOnBackdropClickListener(@NonNull View.OnClickListener listener) {
        backdropView.setOnClickListener(listener);
        return this;
    }

    @NonNull
    public SnackbarBottomSheet setOnDismissListener(@NonNull OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @NonNull
    public SnackbarBottomSheet setMessage(String message) {
        // A null or empty message leaves the message view as it was; otherwise the view is shown
        // with the text centered.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER);
        }
        return this;
    }

    @NonNull
    public SnackbarBottomSheet setMessageColor(int color) {
        if (messageView != null) {
            messageView.setTextColor(color);
        }
        return this;
    }

    @NonNull
    public SnackbarBottomSheet setTitle(String title) {
        // A null or empty title leaves the title view as it was.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            // The listener runs before the dialog closes, on every call to dismiss, including
            // repeated calls.
            dismissListener.onDismiss();
        }

        // Removing the pending post stops the timer from dismissing a second time.
        cancelScheduledDismiss();
        // Captured before closing, so it reflects the owner activity's state at the moment of the
        // call.
        final String hostStateDebugDetails = describeHostState();

        try {
            super.dismiss();
            // The host state is logged when the dismissal succeeds too, not only when it fails.
            CrashReporter.INSTANCE.logMessage(hostStateDebugDetails);
        } catch (IllegalArgumentException e) {
            CrashReporter.INSTANCE.logMessage(hostStateDebugDetails);
            // A failed dismissal is reported and then swallowed, so callers never see this
            // exception.
            CrashReporter.INSTANCE.recordException(e);
        }
    }

    @Override
    public void onStop() {
        // Removes the pending auto-dismiss so it cannot fire after the sheet stops.
        cancelScheduledDismiss();
        super.onStop();
    }

    @NonNull
    public SnackbarBottomSheet autoDismiss() {
        return autoDismissAfter(defaultDurationMillis);
    }

    @NonNull
    public SnackbarBottomSheet autoDismissAfter(long durationMillis) {
        // Only the first call with a positive duration schedules anything. handler and
        // dismissRunnable are never cleared, so later calls change nothing, even after onStop has
        // removed the post. A zero or negative duration schedules nothing.
        if (durationMillis > 0 && dismissRunnable == null && handler == null) {
            handler = new Handler(Looper.getMainLooper());

            // Uses the overridden dismiss, so the listener, logging and error handling also apply
            // to timed dismissals.
            dismissRunnable = this::dismiss;
            handler.postDelayed(dismissRunnable, durationMillis);
        }
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
