/*
 * Binds video_grid, a ConstraintLayout holding a video area, two header texts, a loading animation
 * with its text, two prompt lines, two buttons, a selection grid and a footer group of text and
 * icon. inflate follows the shared path: inflate detached, attach when asked, then bind. bind
 * looks up fifteen children by ID in field order and throws NullPointerException naming the first
 * missing ID. contentLayout is not looked up but is the root itself, so root and contentLayout
 * refer to one object. Many fields take IDs unrelated to their names, so check in bind which view
 * a field holds before changing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class VideoGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found by R.id.placeholder_view and kept as a plain View, so its class in the layout can
     * change without touching this binding.
     */
    @NonNull
    public final View placeholderView;

    /**
     * A platform VideoView from R.id.video_view. The layout must declare that class or a subclass,
     * or the cast in bind throws.
     */
    @NonNull
    public final VideoView videoView;

    /**
     * This is the root itself, not a nested layout, so changing its constraints or visibility
     * changes the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Bound from R.id.divider, the same ID that DoubleImageTextBinding uses for its headerView.
     */
    @NonNull
    public final View dividerView;

    /**
     * Filled from R.id.text_view.
     */
    @NonNull
    public final ThemedTextView header;

    /**
     * Filled from R.id.video_grid_binding_subtitle_text.
     */
    @NonNull
    public final ThemedTextView headerPlaceholder;

    /**
     * A Lottie animation view found by R.id.animation_view.
     */
    @NonNull
    public final LottieAnimationView loadingSpinner;

    /**
     * Filled from R.id.video_grid_binding_price_text.
     */
    @NonNull
    public final ThemedTextView loadingText;

    /**
     * Filled from R.id.original_price_text.
     */
    @NonNull
    public final ThemedTextView promptLine1;

    /**
     * Filled from R.id.video_grid_binding_discount_text.
     */
    @NonNull
    public final ThemedTextView promptLine2;

    @NonNull
    public final Button primaryButton;

    /**
     * Bound from R.id.item_grid. As a GridView it shows items only once the caller sets an adapter
     * on it.
     */
    @NonNull
    public final GridView selectionGrid;

    @NonNull
    public final Button secondaryButton;

    /**
     * Filled from R.id.footer_text.
     */
    @NonNull
    public final ThemedTextView subHeader;

    @NonNull
    public final ThemedTextView detailText;

    /**
     * A plain ImageView from R.id.icon_image, unlike the themed or network image classes used in
     * the other bindings.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Seven parameters share the ThemedTextView type and two share Button. A reordering among them
     * still compiles and binds each text to a different field than intended.
     */
    private VideoGridBinding(@NonNull ConstraintLayout root, @NonNull View placeholderView,
            @NonNull VideoView videoView, @NonNull ConstraintLayout contentLayout,
            @NonNull View dividerView, @NonNull ThemedTextView header,
            @NonNull ThemedTextView headerPlaceholder, @NonNull LottieAnimationView loadingSpinner,
            @NonNull ThemedTextView loadingText, @NonNull ThemedTextView promptLine1,
            @NonNull ThemedTextView promptLine2, @NonNull Button primaryButton,
            @NonNull GridView selectionGrid, @NonNull Button secondaryButton,
            @NonNull ThemedTextView subHeader, @NonNull ThemedTextView detailText,
            @NonNull ImageView iconImage) {
        this.root = root;
        this.placeholderView = placeholderView;
        this.videoView = videoView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.header = header;
        this.headerPlaceholder = headerPlaceholder;
        this.loadingSpinner = loadingSpinner;
        this.loadingText = loadingText;
        this.promptLine1 = promptLine1;
        this.promptLine2 = promptLine2;
        this.primaryButton = primaryButton;
        this.selectionGrid = selectionGrid;
        this.secondaryButton = secondaryButton;
        this.subHeader = subHeader;
        this.detailText = detailText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoGridBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent gives the root its layout params without attaching it, and attachment waits for
        // the addView below.
        final View viewParent = inflater.inflate(R.layout.video_grid, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static VideoGridBinding bind(@NonNull View view) {
        // Lookups run in constructor-parameter order. For example, if both divider and item_grid
        // are absent, the error names divider because it is checked earlier.
        final View placeholderView = ViewBindings.findChildViewById(view, R.id.placeholder_view);
        if (placeholderView == null) {
            final String missingId = view.getResources().getResourceName(R.id.placeholder_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, R.id.video_view);
        if (videoView == null) {
            final String missingId = view.getResources().getResourceName(R.id.video_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast rather than searched for, because findChildViewById looks only below
        // view. This cast runs after the placeholder and video lookups, so a root that is not a
        // ConstraintLayout fails here with ClassCastException before the remaining IDs are
        // checked.
        final ConstraintLayout contentLayout = (ConstraintLayout) view;
        final View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
        if (dividerView == null) {
            final String missingId = view.getResources().getResourceName(R.id.divider);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView header = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.text_view);
        if (header == null) {
            final String missingId = view.getResources().getResourceName(R.id.text_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView headerPlaceholder = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.video_grid_binding_subtitle_text);
        if (headerPlaceholder == null) {
            final String missingId = view.getResources().getResourceName(R.id.video_grid_binding_subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LottieAnimationView loadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animation_view);
        if (loadingSpinner == null) {
            final String missingId = view.getResources().getResourceName(R.id.animation_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView loadingText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.video_grid_binding_price_text);
        if (loadingText == null) {
            final String missingId = view.getResources().getResourceName(R.id.video_grid_binding_price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView promptLine1 = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.original_price_text);
        if (promptLine1 == null) {
            final String missingId = view.getResources().getResourceName(R.id.original_price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView promptLine2 = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.video_grid_binding_discount_text);
        if (promptLine2 == null) {
            final String missingId = view.getResources().getResourceName(R.id.video_grid_binding_discount_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button primaryButton = (Button) ViewBindings.findChildViewById(view, R.id.primary_button);
        if (primaryButton == null) {
            final String missingId = view.getResources().getResourceName(R.id.primary_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final GridView selectionGrid = (GridView) ViewBindings.findChildViewById(view, R.id.item_grid);
        if (selectionGrid == null) {
            final String missingId = view.getResources().getResourceName(R.id.item_grid);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button secondaryButton = (Button) ViewBindings.findChildViewById(view, R.id.secondary_button);
        if (secondaryButton == null) {
            final String missingId = view.getResources().getResourceName(R.id.secondary_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView subHeader = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.footer_text);
        if (subHeader == null) {
            final String missingId = view.getResources().getResourceName(R.id.footer_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView detailText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.detail_text);
        if (detailText == null) {
            final String missingId = view.getResources().getResourceName(R.id.detail_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image);
        if (iconImage == null) {
            final String missingId = view.getResources().getResourceName(R.id.icon_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // contentLayout is passed twice, once as root and once for the contentLayout field.
        return new VideoGridBinding(contentLayout, placeholderView, videoView, contentLayout,
            dividerView, header, headerPlaceholder, loadingSpinner, loadingText, promptLine1,
            promptLine2, primaryButton, selectionGrid, secondaryButton, subHeader, detailText,
            iconImage);
    }
}
