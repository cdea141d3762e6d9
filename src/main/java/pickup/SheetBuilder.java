/*
 * Configurable bottom sheet dialog that inflates a fixed layout with header, title, close button,
 * body, list, custom area and footer, and acts as the SheetHost for added components. Most setters
 * change views at once, but expandOnShow, disableCollapsed, maxHeight and the close button's
 * layout params are only stored; applyLayout applies them right after super.show. Setting a header
 * hides the title, and setTitle hides the header container.
 */
package pickup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.dialog.bottomsheet.WishNestedBottomSheetListView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SheetBuilder extends BottomSheetDialog implements SheetHost {
    protected FrameLayout customContainer;
    protected AutoReleasableImageView closeButton;
    protected View footerView;
    private LinearLayout contentContainer;
    private LinearLayout headerContainer;
    private LinearLayout bodyContainer;
    private ThemedTextView titleView;
    /**
     * Taken from the inflated close button and changed in place by the header and title setters;
     * applyLayout sets it back on the button so the gravity changes take effect.
     */
    private FrameLayout.LayoutParams closeLayoutParams;
    private WishNestedBottomSheetListView listView;
    private NestedScrollView scrollView;
    /**
     * Zero means no cap.
     */
    private int maxHeight;
    private boolean expandOnShow;
    private boolean disableCollapsed;

    protected SheetBuilder(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.bottom_sheet_layout);

        contentContainer = (LinearLayout) findViewById(R.id.bottom_sheet_content);
        headerContainer = (LinearLayout) findViewById(R.id.bottom_sheet_header);
        bodyContainer = (LinearLayout) findViewById(R.id.bottom_sheet_body);
        listView = (WishNestedBottomSheetListView) findViewById(R.id.bottom_sheet_body_list);
        titleView = (ThemedTextView) findViewById(R.id.bottom_sheet_title);
        closeButton = (AutoReleasableImageView) findViewById(R.id.bottom_sheet_close);
        footerView = findViewById(R.id.bottom_sheet_footer);
        customContainer = findViewById(R.id.bottom_sheet_custom);

        closeLayoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(@NonNull View v) {
                dismiss();
            }
        });

        scrollView = (NestedScrollView) findViewById(R.id.bottom_sheet_body_nested_scroll_view);
    }


    private void applyLayout() {
        closeButton.setLayoutParams(closeLayoutParams);

        final FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        // Without the container no behavior can be read, so expansion and the height cap are
        // skipped as well.
        if (bottomSheet == null) {
            return;
        }

        // Skipping the collapsed state keeps the sheet from resting at its peek height, and the
        // state change opens it fully.
        if (expandOnShow) {
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (disableCollapsed) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
        }

        if (maxHeight != 0) {
            // Posted so it runs after layout, when getHeight is measured; for example, maxHeight
            // 800 caps a 1200 px container at 800, while a 500 px container keeps 500.
            contentContainer.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
                    layoutParams.height = Math.min(maxHeight, contentContainer.getHeight());
                    contentContainer.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @NonNull
    public static SheetBuilder create(@NonNull Context context) {
        final SheetBuilder sheet = new SheetBuilder(context);

        return sheet;
    }

    public void hideFooterAndTitle() {
        footerView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    @NonNull
    public SheetBuilder setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @NonNull
    public SheetBuilder setBodyPadding(int left, int top, int right, int bottom) {
        bodyContainer.setPadding(left, top, right, bottom);
        return this;
    }

    @NonNull
    public SheetBuilder setBodyView(View bodyView) {
        // Null leaves the sheet as it was; otherwise the list is hidden and the body holds only
        // this view.
        if (bodyView == null) {
            return this;
        }

        listView.setVisibility(View.GONE);
        bodyContainer.setVisibility(View.VISIBLE);
        bodyContainer.removeAllViews();
        bodyContainer.addView(bodyView);
        return this;
    }

    @NonNull
    public SheetBuilder setScrollMargins(int leftMarginPx, int topMarginPx, int rightMarginPx, int bottomMarginPx) {
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMarginPx, topMarginPx, rightMarginPx, bottomMarginPx);
        scrollView.setLayoutParams(params);
        return this;
    }

    @NonNull
    public SheetBuilder setExpandOnShow(boolean expandOnShow) {
        this.expandOnShow = expandOnShow;
        return this;
    }

    @NonNull
    public SheetBuilder setDisableCollapsed(boolean disableCollapsed) {
        this.disableCollapsed = disableCollapsed;
        return this;
    }

    @NonNull
    public SheetBuilder setHeaderView(View headerView) {
        if (headerView == null) {
            return this;
        }

        titleView.setVisibility(View.GONE);
        // Pins the close button to the top end corner; setHeaderSpec later moves it to the
        // vertical center.
        closeLayoutParams.gravity = Gravity.END | Gravity.TOP;
        headerContainer.removeAllViews();
        headerContainer.addView(headerView);
        return this;
    }

    @NonNull
    public SheetBuilder setMaxHeight(int height) {
        // Zero is accepted, and applyLayout then skips the clamp.
        if (height < 0) {
            throw new IllegalArgumentException("Height must be non-negative");
        }

        this.maxHeight = height;
        return this;
    }


    public SheetBuilder setBodyVerticalPadding(int topPadding, int bottomPadding) {
        bodyContainer.setPadding(0, topPadding, 0, bottomPadding);
        return this;
    }

    @NonNull
    public SheetBuilder setHeaderSpec(WishTextViewSpec spec) {
        ThemedTextView headerView = new ThemedTextView(getContext());
        // Called first because setHeaderView sets top gravity for the close button, which the line
        // below replaces.
        setHeaderView(headerView);
        WishTextViewSpec.applyTextViewSpec(headerView, spec);
        closeLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerContainer.getLayoutParams();
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The header params are changed in place, giving equal top and bottom margins from the
        // eight_padding dimension.
        params.topMargin = params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.eight_padding);
        return this;
    }

    @NonNull
    public SheetBuilder setTitle(String title) {
        headerContainer.setVisibility(View.GONE);
        closeLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        titleView.setText(title);
        return this;
    }

    public SheetBuilder setCustomBackground(Drawable background) {
        customContainer.setBackground(background);
        return this;
    }

    @NonNull
    public SheetBuilder setCenteredHeaderSpec(WishTextViewSpec headerSpec) {
        setHeaderSpec(headerSpec);
        ((FrameLayout.LayoutParams)headerContainer.getLayoutParams()).gravity = Gravity.CENTER;
        return this;
    }

    @NonNull
    public SheetBuilder setCustomView(@NonNull View view) {
        customContainer.removeAllViews();
        customContainer.setBackground(null);
        customContainer.addView(view);
        return this;
    }

    @Override
    @NonNull
    public SheetBuilder getSheet() {
        return this;
    }

    @Override
    public void show() {
        // The stored settings apply only here, so they must be set before show; later changes wait
        // for the next show.
        super.show();
        applyLayout();
    }

    @NonNull
    public SheetBuilder addComponent(@NonNull SheetComponent component) {
        // Attaching first lets the component find this sheet; an index of -1 appends its view.
        component.attach(this);
        contentContainer.addView(component.getView(), component.getIndex());
        return this;
    }
}
