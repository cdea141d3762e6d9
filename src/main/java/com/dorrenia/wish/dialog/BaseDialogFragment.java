/*
 * Base for the app's dialogs: it wraps a subclass-built content view in a shared layout that has a
 * tinted background container and a loading container, sizes the result, and reports closes and
 * results to the hosting activity. onCreate picks the theme and creates a main-thread handler.
 * onCreateDialog can make the window non-modal, onCreateView inflates the frame and adds
 * createContentView's view to it, and onResume sizes the window and installs the back-key handler.
 * The dismissHandled flag keeps the activity from getting a second onDialogDismissed after a
 * dismissal or a result has already been reported. Subclasses change size, theme, gravity and
 * behaviour by overriding the small hook methods.
 */
package com.dorrenia.wish.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import crashreporting.CrashReporter;
import app.fonts.ScreenUtils;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.dialog.popupanimation.PopupAnimationDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.Locale;

public abstract class BaseDialogFragment<A extends BaseActivity> extends DialogFragment {
    /**
     * Set true once the activity has been told about the close, either as a dismissal or as a
     * result, so that onDismiss skips its own notification. It is reset to false at the end of
     * onCreateView.
     */
    protected boolean dismissHandled;
    /**
     * Created in onCreate, so getHandler returns null before that point.
     */
    private Handler mainHandler;
    private LinearLayout contentContainer;
    private FrameLayout loadingContainer;
    private View contentView;

    /**
     * Posted by onCreateView only when shouldAutoDismiss is true, and removed in onDismiss so it
     * cannot fire after the dialog has closed.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            BaseDialogFragment.this.hideContentAndDismiss();
        }
    };

    /**
     * Recorded through the crash reporter, never thrown, when createContentView returns null.
     */
    private static class ContentViewNullException extends Exception {
        ContentViewNullException(@NonNull String message) {
            super(message);
        }
    }

    public interface ResultListener {
        void onResult(@NonNull BaseDialogFragment fragment, int resultId, @NonNull Bundle arguments);

        void onDismissed(@NonNull BaseDialogFragment fragment);
    }

    /** A ResultListener under the name some callers give it. */
    public interface DialogCallback extends ResultListener {
    }

    /**
     * A content view that implements this gets refresh() on every configuration change.
     */
    public interface ConfigChangeListener {
        void refresh();
    }

    /**
     * Returning null makes onCreateView dismiss the dialog and record a ContentViewNullException
     * instead of showing anything.
     */
    public abstract View createContentView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState);

    /**
     * When true, outside touches do not cancel the dialog, FLAG_NOT_TOUCH_MODAL lets those touches
     * reach windows behind it, and the root, the container and the window all take the content
     * width and height.
     */
    public boolean shouldUseCustomSize() {
        return false;
    }

    protected @NonNull Handler getHandler() {
        return this.mainHandler;
    }

    // Subclasses should use this method to override content margins.
    public @NonNull ContentMargins getContentMargins() {
        return new ContentMargins(0, 0, 0, 0);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     *
     * Override this method to provide the width to use. The default is a fraction of the
     * screen width, capped at getMaxWidth().
     */
    public int getContentWidth() {
        // Without a dialog the width is 0.
        if (getDialog() == null) {
            return 0;
        }

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        float fraction;
        // A portrait screen (width smaller than height) uses the small fraction, otherwise the
        // large one. For example, a 1080-pixel-wide portrait screen with a fraction of 0.9 gives
        // 972, and the default getMaxWidth of Integer.MAX_VALUE never lowers that.
        if (screenWidth < ScreenUtils.getScreenHeight(getContext())) {
            fraction = getResources().getFraction(R.fraction.coupon_dialog_container_small_width_fraction, 1, 1);
        } else {
            fraction = getResources().getFraction(R.fraction.coupon_dialog_container_large_width_fraction, 1, 1);
        }
        return Math.min((int) (screenWidth * fraction), getMaxWidth());
    }

    /**
     *
     * Override this method to provide the height to use. The default is to wrap content.
     */
    public int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getBackgroundColorRes() {
        return R.color.semi_trans_black;
    }

    /**
     * When true, onCreateView posts dismissRunnable after getDismissDelayMs, but only if an
     * activity exists and is not finishing.
     */
    @Deprecated
    public boolean shouldAutoDismiss() {
        return false;
    }

    /**
     *
     * Called before the dialog dismisses itself and when back is pressed.
     */
    public void onBeforeDismiss() {

    }

    /**
     *
     * When false, clicks on the content view are swallowed so they don't reach the background.
     */
    protected boolean consumesContentClicks() {
        // When true, no listener is set, so taps on non-clickable parts of the content can fall
        // through to the container's background listener and close the dialog.
        return false;
    }

    public void onViewReady() {}

    protected boolean hasCustomBackground() {
        return false;
    }

    protected boolean isDarkTheme() {
        return false;
    }

    protected boolean shouldAdjustResize() {
        return false;
    }

    /**
     * Both containers are assigned in onCreateView, so these two methods only work after the view
     * has been created.
     */
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     *
     * Runs the callback with the hosting activity, if there is one.
     *
     * @param activityCallback The callback to run with the activity.
     */
    @SuppressWarnings("unchecked")
    public void runWithActivity(@NonNull BaseFragment.ActivityCallback<A> activityCallback) {
        // getActivity is null while the fragment is detached, and then the callback is silently
        // skipped.
        A activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activityCallback.accept(activity);
    }

    /**
     *
     * Runs the action with the hosting activity and its service fragment, if both exist.
     *
     * @param actionContextListener The action to run with the activity and service fragment.
     */
    @SuppressWarnings("unchecked")
    public <A extends BaseActivity, S extends ServiceFragment> void runWithActivityAndService(@NonNull BaseFragment.ServiceFragmentCallback<A, S> actionContextListener) {
        // This method declares its own A, which hides the class's A, so both casts here are
        // unchecked. A missing activity or service fragment skips the action.
        A activity = (A) getBaseActivity();
        if (activity == null) {
            return;
        }
        S fragment = (S) activity.getServiceFragment();
        if (fragment == null) {
            return;
        }
        actionContextListener.accept(activity, fragment);
    }

    public int getMaxWidth() {
        return Integer.MAX_VALUE;
    }

    /**
     * Fixed auto-dismiss delay of 2000 ms.
     */
    private int getDismissDelayMs() {
        return 2000;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (contentView instanceof ConfigChangeListener) {
            ((ConfigChangeListener) contentView).refresh();
        }
    }

    /**
     * The light styles are used only when neither adjust-resize nor the dark theme is requested.
     * For example, shouldAdjustResize returning true with isFullScreen false gives
     * DialogDarkTheme.
     */
    private int getThemeStyle() {
        boolean displayOnLightBackground = !shouldAdjustResize() && !isDarkTheme();
        boolean isFullScreen = isFullScreen();
        if (displayOnLightBackground) {
            if (isFullScreen) return R.style.LightDialogFullScreenStyle;
            return R.style.DialogLightTheme;
        } else {
            if (isFullScreen) return R.style.DialogDarkFullScreenStyle;
            return R.style.DialogDarkTheme;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NO_FRAME, getThemeStyle());
        setCancelable(isCancelable());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (this.shouldUseCustomSize()) {
            dialog.setCanceledOnTouchOutside(false);
            // setFlags takes the flag and its mask, so only the not-touch-modal bit changes.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        return dialog;
    }

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.view_dialog, container, false
        );

        contentContainer = rootView.findViewById(R.id.dialog_content_view);
        // Taps on the background outside the content go to the listener that asks the activity to
        // dismiss the dialog.
        contentContainer.setOnClickListener(createBackgroundClickListener());

        // Inside MediaStoryViewerActivity the container keeps the background from its layout
        // instead of the tint.
        if(!(getBaseActivity() instanceof MediaStoryViewerActivity)) {
            contentContainer.setBackgroundColor(
                    WishApplication.getApplication().getResources().getColor(getBackgroundColorRes())
            );
        }
        contentContainer.setGravity(this.getGravity());

        loadingContainer = rootView.findViewById(R.id.dialog_loading_view);

        contentView = createContentView(inflater, container, savedInstanceState);
        // On a null content view the fragment dismisses itself, stops acting as a dialog, records
        // the class name with the crash reporter and returns the bare frame.
        if (contentView == null) {
            dismiss();
            //Let's pretend like this dialog never existed
            setShowsDialog(false);
            CrashReporter.INSTANCE.recordException(new ContentViewNullException(String.format(
                    Locale.US, "ContentView of %s is null", getClass().getSimpleName()))
            );
            return rootView;
        }

        // With custom sizing, the root and the container get the content size without margins, and
        // the content view below gets the same size plus getContentMargins.
        if (this.shouldUseCustomSize()) {
            this.applyContentLayout(rootView, this.getContentWidth(), this.getContentHeight(), null);
            this.applyContentLayout(contentContainer, this.getContentWidth(), this.getContentHeight(), null);
        }

        this.applyContentLayout(contentView, this.getContentWidth(), this.getContentHeight(), getContentMargins());
        if (!consumesContentClicks()) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {}
            });
        }

        contentContainer.addView(contentView);

        // PopupAnimationDialogFragment subclasses skip both onViewReady and the auto-dismiss
        // scheduling here.
        if (!(this instanceof PopupAnimationDialogFragment)) {
            onViewReady();
            if (shouldAutoDismiss()) {
                if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                    getHandler().postDelayed(dismissRunnable, getDismissDelayMs());
                }
            }
        }

        if (shouldAdjustResize()) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (hasCustomBackground()) {
            contentView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.popup_white_bg));
        }

        // Each newly created view starts out with the activity not yet notified.
        dismissHandled = false;
        return rootView;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @NonNull
    private View.OnClickListener createBackgroundClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // isCancelable returns true by default. Dismissal is delegated to the activity's
                // dismissCurrentDialog rather than done directly.
                if (isCancelable()) {
                    runWithActivity(new BaseFragment.ActivityCallback<A>() {
                        @Override
                        public void accept(@NonNull A activity) {
                            activity.dismissCurrentDialog();
                        }
                    });
                }
            }
        };
    }

    public A getBaseActivity() {
        // An unchecked cast, so the host must really be an A. It returns null while the fragment
        // is detached.
        return (A) getActivity();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A system close, such as a cancel, leaves dismissHandled false and notifies here. After
        // dismissFromUser or dismissWithResult the flag is already true, so no second callback is
        // sent.
        getHandler().removeCallbacks(dismissRunnable);
        if (!dismissHandled) {
            notifyDismissed();
            dismissHandled = true;
        }
        super.onDismiss(dialog);
    }

    /**
     * The order is: notify, mark as handled, run the hook, then close. The close only happens
     * while a fragment manager is attached.
     */
    public void dismissFromUser() {
        notifyDismissed();
        dismissHandled = true;

        onBeforeDismiss();
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The auto-dismiss path hides the content before closing. It leaves dismissHandled unset, so
     * onDismiss sends the dismissal notification.
     */
    private void hideContentAndDismiss() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        onBeforeDismiss();
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Without custom sizing the window spans the full screen width and keeps its height.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (this.shouldUseCustomSize()) {
            params.width = this.getContentWidth();
            params.height = this.getContentHeight();
            params.gravity = this.getGravity();
        } else {
            params.width = ScreenUtils.getScreenWidth(getContext());
        }
        dialog.getWindow().setAttributes(params);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(@NonNull DialogInterface dialog, int keyCode, @NonNull KeyEvent event) {
                // Only the key-up of back reaches onBackPressed. Returning false lets the dialog's
                // own back handling continue.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackPressed();
                    }
                }

                return false;
            }
        });

    }

    /**
     * Dismisses with the specified code. The result is passed to the hosting activity.
     *
     * @param resultCode The code to return.
     */
    public void dismissWithResultCode(int resultCode) {
        dismissWithResult(resultCode, new Bundle());
    }

    /**
     * Dismisses with the specified code and bundle. The result is passed to the hosting activity.
     *
     * @param resultCode The code to return.
     * @param bundle A bundle of data to return.
     */
    public void dismissWithResult(int resultCode, @NonNull Bundle bundle) {
        // The result goes to the activity before the close, and the flag stops onDismiss from also
        // reporting a plain dismissal.
        notifyActivityResult(resultCode, bundle);
        dismissHandled = true;

        onBeforeDismiss();
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses with just the bundle, a public interface not exposing result codes.
     * @param bundle The data to return.
     */
    public void dismissWithData(@NonNull Bundle bundle) {
        // Always reports result code 0.
        dismissWithResult(0, bundle);
    }

    /**
     * Runs onBeforeDismiss. Returning true consumes the back key-up so the dialog's default back
     * handling does not run.
     */
    public boolean onBackPressed() {
        onBeforeDismiss();
        return false;
    }

    private void notifyDismissed() {
        final BaseDialogFragment fragment = this;
        runWithActivity(new BaseFragment.ActivityCallback<A>() {
            @Override
            public void accept(@NonNull A activity) {
                activity.onDialogDismissed(fragment);
            }
        });
    }

    private void notifyActivityResult(final int resultCode, @NonNull final Bundle arguments) {
        final BaseDialogFragment fragment = this;
        runWithActivity(new BaseFragment.ActivityCallback<A>() {
            @Override
            public void accept(@NonNull A activity) {
                activity.onDialogResult(fragment, resultCode, arguments);
            }
        });
    }

    private void applyContentLayout(@NonNull View view, int width, int height, ContentMargins margins) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no params gets new MarginLayoutParams. Margins apply only to margin-capable
        // params, and a null margins argument leaves existing margins as they are.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        if (margins != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
                    margins.left,
                    margins.top,
                    margins.right,
                    margins.bottom
            );
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * An inner class, so each instance is tied to a fragment instance. The default from
     * getContentMargins is all zeros.
     */
    public class ContentMargins {
        public int left, top, right, bottom;

        public ContentMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            left = leftMargin;
            top = topMargin;
            right = rightMargin;
            bottom = bottomMargin;
        }
    }
}
