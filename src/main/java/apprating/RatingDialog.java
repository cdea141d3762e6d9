/*
 * Shows a bottom-sheet rating prompt. Its title, subtitle, icon, option chips, cancel tracking
 * event and auto-dismiss are configured through chained setters after create. The constructor
 * inflates the layout and wires the buttons, so every setter can write to the binding at once. The
 * rate and later buttons log their own event and dismiss; the close button goes through cancel,
 * which alone logs the configured cancel event.
 */
package apprating;

import app.device.AppStoreNavigator;

import analytics.EventLogger;

import app.binding.RatingDialogBinding;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.AppRatingOption;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class RatingDialog extends BottomSheetDialog {
    private BaseActivity activity;
    private RatingDialogBinding binding;
    private EventLogger.TrackingEvent cancelEvent;

    @NonNull
    public static RatingDialog create(@NonNull BaseActivity activity) {
        return new RatingDialog(activity);
    }

    /**
     * Inflating here means the binding exists before create returns, so callers can set text
     * before the dialog is shown.
     */
    protected RatingDialog(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        binding = RatingDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        // Routed through cancel, not dismiss, so the optional cancel event is logged.
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                cancel();
            }
        });
        binding.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_RATE_ON_APP_STORE_RATE_BUTTON);
                // The store page is opened with the activity given at construction before the
                // sheet is dismissed.
                AppStoreNavigator.openStorePage(activity);
                dismiss();
            }
        });
        binding.laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_RATE_APP_RATE_ON_APP_STORE_LATER_BUTTON);
                dismiss();
            }
        });
    }

    @NonNull
    public RatingDialog setTitle(@NonNull String title) {
        binding.title.setText(title);
        return this;
    }

    @NonNull
    public RatingDialog setSubtitle(@NonNull String subtitle) {
        binding.subtitle.setText(subtitle);
        return this;
    }

    @NonNull
    public RatingDialog setCancelEvent(@NonNull EventLogger.TrackingEvent cancelEvent) {
        this.cancelEvent = cancelEvent;
        return this;
    }

    @NonNull
    public RatingDialog setIcon(@DrawableRes int iconResId) {
        binding.icon.setVisibility(View.VISIBLE);
        binding.icon.setImageResource(iconResId);

        // Keeps the container's current left, right and bottom padding and replaces only the top
        // with the top_pnding dimension.
        int bottomPnding = binding.iconContainer.getPaddingBottom();
        int rightPnding = binding.iconContainer.getPaddingRight();
        int leftPnding = binding.iconContainer.getPaddingLeft();
        int topPnding = WishApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.top_pnding);
        binding.iconContainer.setPadding(leftPnding, topPnding, rightPnding, bottomPnding);
        return this;
    }

    @NonNull
    public RatingDialog setOptions(@NonNull List<AppRatingOption> options,
                                   @NonNull RatingOptionAdapter.OptionListener optionListener) {
        // The options list is made visible only when options are supplied.
        binding.optionsList.setVisibility(View.VISIBLE);
        setupOptions(options, optionListener);
        return this;
    }

    private void setupOptions(@NonNull List<AppRatingOption> options,
                              @NonNull RatingOptionAdapter.OptionListener optionListener) {
        // Lays out the option chips with the Flexbox settings below; RatingOptionAdapter dismisses
        // this dialog after a selection.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(2);
        RatingOptionAdapter optionListAdapter = new RatingOptionAdapter(this, options, optionListener);

        binding.optionsList.setLayoutManager(flexboxLayoutManager);
        binding.optionsList.setAdapter(optionListAdapter);
    }

    @NonNull
    public RatingDialog dismissAfter(long timeToDismissMs) {
        // The Handler is created on the calling thread's looper, so dismiss runs there after
        // timeToDismissMs; for example, 3000 closes the sheet after three seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, timeToDismissMs);
        return this;
    }

    @Override
    public void cancel() {
        // The event is logged before super.cancel. Dismiss paths skip this, and with no event set
        // nothing is logged.
        if (cancelEvent != null) {
            EventLogger.logEventType(cancelEvent);
        }
        super.cancel();
    }
}
