package com.dorrenia.wish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A small popup anchored on a view: the given text (or a content view) on a rounded background,
 * below the anchor or to its right, with an arrow towards the anchor once an anchor colour is set.
 * A tap on it reports a click and closes it (unless setDismissOnTouch(false)); a tap outside
 * closes it (unless setOutsideTouchDismissible(false)); the listener hears of each.
 */
public class WishTooltip extends DialogFragment {

    public enum Position { BOTTOM, RIGHT }

    /** Every callback has an empty default, so a caller overrides only those it needs. */
    public interface WishTooltipListener {
        default void onShow() {}

        default void onClick() {}

        default void onTooltipClicked() {}

        default void onConfirm() {}

        default void onTooltipLinkClick() {}

        default void onCloseClicked() {}

        default void onDismiss() {}

        default void onDismissed() {}

        default void onTooltipDismiss() {}

        default void onHide() {}
    }

    private static final String FRAGMENT_TAG = "WishTooltip";

    private String text;
    private int type;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private int textStyle = Typeface.NORMAL;
    private Drawable backgroundDrawable;
    private Drawable icon;
    private boolean closeButton;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private Position position = Position.BOTTOM;
    private View contentView;
    private View anchor;
    private WishTooltipListener listener;
    private Integer anchorColor;
    private int offsetRes;
    private boolean dismissOnTouch = true;
    private boolean outsideTouchDismissible = true;

    public static WishTooltip newInstance(String text, int type) {
        WishTooltip tooltip = new WishTooltip();
        tooltip.text = text;
        tooltip.type = type;
        return tooltip;
    }

    /** A tooltip showing the spec's text. */
    public static WishTooltip newInstance(com.dorrenia.wish.api.model.WishTextViewSpec spec, int type) {
        return newInstance(spec.getText(), type);
    }

    /** A tooltip showing the spec's title, with a close button when the spec asks for one. */
    public static WishTooltip newInstance(@NonNull com.dorrenia.wish.api.model.TooltipSpec spec, int type) {
        WishTooltip tooltip = newInstance(spec.getTitle() != null ? spec.getTitle().getText() : null, type);
        tooltip.closeButton = Boolean.TRUE.equals(spec.getShowCloseButton());
        return tooltip;
    }

    /**
     * The listener for a tooltip of this spec: a tap on the tooltip confirms, and a tap on the close
     * button logs the spec's close event and dismisses.
     */
    public static WishTooltipListener createInteractionListener(@NonNull com.dorrenia.wish.api.model.TooltipSpec spec,
            @NonNull Context context, @NonNull WishTooltipListener listener) {
        return new WishTooltipListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCloseClicked() {
                if (spec.getClickCloseEventId() != null) {
                    analytics.EventLogger.trackEvent(spec.getClickCloseEventId(), null, null);
                }
                listener.onDismiss();
            }
        };
    }

    public static WishTooltip create(String text, int type) {
        return newInstance(text, type);
    }

    public static WishTooltip make(String text, int type) {
        return newInstance(text, type);
    }

    /** A rounded background; callers may recolour it with setColor. */
    public static Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(Color.DKGRAY);
        return drawable;
    }

    public WishTooltip setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundDrawable = null;
        return this;
    }

    public WishTooltip withBackgroundColor(int color) {
        return setBackgroundColor(color);
    }

    public WishTooltip setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        return this;
    }

    /** An icon shown before the text. */
    public WishTooltip setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public WishTooltip setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** The typeface style of the text (Typeface.BOLD, ...). */
    public WishTooltip setTextStyle(int style) {
        textStyle = style;
        return this;
    }

    public WishTooltip withCloseButton(boolean show) {
        closeButton = show;
        return this;
    }

    /** Horizontal alignment on the anchor: START, END or CENTER_HORIZONTAL. */
    public WishTooltip withGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public WishTooltip setPosition(Position position) {
        this.position = position;
        return this;
    }

    /** The colour of the arrow that points at the anchor; without it no arrow is drawn. */
    public WishTooltip setAnchor(int color) {
        anchorColor = color;
        return this;
    }

    /** A dimension resource: the gap between the anchor and the tooltip. */
    public WishTooltip setOffset(int dimenRes) {
        offsetRes = dimenRes;
        return this;
    }

    public WishTooltip setDismissOnTouch(boolean dismiss) {
        dismissOnTouch = dismiss;
        return this;
    }

    public WishTooltip setOutsideTouchDismissible(boolean dismissible) {
        outsideTouchDismissible = dismissible;
        return this;
    }

    public WishTooltip setContentView(View view) {
        contentView = view;
        return this;
    }

    public WishTooltip setListener(WishTooltipListener listener) {
        this.listener = listener;
        return this;
    }

    public WishTooltip withListener(WishTooltipListener listener) {
        return setListener(listener);
    }

    /** Shows the tooltip on the anchor, unless the activity is finishing or has saved its state. */
    public void show(FragmentActivity activity, View anchor) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (activity.isFinishing() || manager.isStateSaved()) {
            return;
        }
        this.anchor = anchor;
        show(manager, FRAGMENT_TAG);
    }

    /** Shows the tooltip on the anchor even after the activity has saved its state. */
    public void forceShow(FragmentActivity activity, View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        this.anchor = anchor;
        activity.getSupportFragmentManager().beginTransaction().add(this, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildView(context));
        dialog.setCanceledOnTouchOutside(outsideTouchDismissible);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    private View buildView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        Drawable background = backgroundDrawable;
        if (background == null) {
            background = createBackground(context);
            ((GradientDrawable) background).setColor(backgroundColor);
        }
        layout.setBackground(background);

        View content = contentView;
        if (content == null) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(textColor);
            textView.setTypeface(textView.getTypeface(), textStyle);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            textView.setCompoundDrawablePadding(padding / 2);
            content = textView;
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        layout.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.setOnClickListener(v -> onTooltipClick());

        if (closeButton) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(textColor);
            close.setPadding(padding, 0, 0, 0);
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCloseClicked();
                }
                dismissAllowingStateLoss();
            });
            layout.addView(close);
        }
        if (anchorColor == null) {
            return layout;
        }
        // The arrow sits on the side that faces the anchor: above a BOTTOM tooltip, left of a RIGHT one.
        int arrowSize = padding;
        boolean right = position == Position.RIGHT;
        Path path = new Path();
        if (right) {
            path.moveTo(arrowSize, 0);
            path.lineTo(0, arrowSize / 2f);
            path.lineTo(arrowSize, arrowSize);
        } else {
            path.moveTo(0, arrowSize);
            path.lineTo(arrowSize / 2f, 0);
            path.lineTo(arrowSize, arrowSize);
        }
        path.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(path, arrowSize, arrowSize));
        arrowShape.getPaint().setColor(anchorColor);
        View arrow = new View(context);
        arrow.setBackground(arrowShape);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(right ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.addView(arrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        container.addView(layout);
        return container;
    }

    private void onTooltipClick() {
        if (listener != null) {
            listener.onClick();
            listener.onTooltipClicked();
            listener.onConfirm();
            listener.onTooltipLinkClick();
        }
        if (dismissOnTouch) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (anchor == null) {
            // Recreated without its anchor: nothing to point at.
            dismissAllowingStateLoss();
            return;
        }
        placeOnAnchor();
        if (listener != null) {
            listener.onShow();
        }
    }

    private void placeOnAnchor() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = decor.getMeasuredWidth();
        int height = decor.getMeasuredHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (position == Position.RIGHT) {
            params.x = location[0] + anchor.getWidth();
            params.y = location[1] + (anchor.getHeight() - height) / 2;
        } else {
            int horizontal = Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                params.x = location[0];
            } else if (horizontal == Gravity.RIGHT) {
                params.x = location[0] + anchor.getWidth() - width;
            } else {
                params.x = location[0] + (anchor.getWidth() - width) / 2;
            }
            params.y = location[1] + anchor.getHeight();
        }
        int offset = offsetRes == 0 ? 0 : anchor.getResources().getDimensionPixelSize(offsetRes);
        if (position == Position.RIGHT) {
            params.x += offset;
        } else {
            params.y += offset;
        }
        params.x = Math.max(0, params.x);
        params.y = Math.max(0, params.y);
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onHide();
            listener.onDismiss();
            listener.onDismissed();
            listener.onTooltipDismiss();
        }
    }
}
