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
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds a ConstraintLayout root with fifteen required descendants. The root itself is also exposed
 * as contentLayout.
 */
public final class VideoGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ThemedTextView header;

    @NonNull
    public final ThemedTextView headerPlaceholder;

    @NonNull
    public final LottieAnimationView loadingSpinner;

    @NonNull
    public final ThemedTextView loadingText;

    @NonNull
    public final ThemedTextView promptLine1;

    @NonNull
    public final ThemedTextView promptLine2;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final GridView selectionGrid;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ThemedTextView subHeader;

    @NonNull
    public final ThemedTextView detailText;

    @NonNull
    public final ImageView iconImage;

    /**
     * The parameter order must match the argument order in bind. Many neighbouring parameters
     * share a type (ThemedTextView, Button, View), so swapping two still compiles and silently
     * misroutes views.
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
        // attachToParent false keeps the inflated root as the returned view. Attaching, if asked
        // for, is done by hand, and it needs a non-null parent.
        final View viewParent = inflater.inflate(2131624996, parent, false);
        if (attachToParent) {
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static VideoGridBinding bind(@NonNull View view) {
        // Each lookup throws NullPointerException with the resource name if its view is absent.
        // Checking stops at the first gap, so when several views are missing only one is reported.
        final View placeholderView = ViewBindings.findChildViewById(view, 2131427573);
        if (placeholderView == null) {
            final String missingId = view.getResources().getResourceName(2131427573);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, 2131427576);
        if (videoView == null) {
            final String missingId = view.getResources().getResourceName(2131427576);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // contentLayout is not looked up. It is the root view cast to ConstraintLayout, so it
        // needs no null check. A root of any other type throws ClassCastException here, after two
        // lookups have already run.
        final ConstraintLayout contentLayout = (ConstraintLayout) view;
        // DoubleImageTextBinding looks up this same ID as its headerView.
        final View dividerView = ViewBindings.findChildViewById(view, 2131428465);
        if (dividerView == null) {
            final String missingId = view.getResources().getResourceName(2131428465);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView header = (ThemedTextView) ViewBindings.findChildViewById(view, 2131428892);
        if (header == null) {
            final String missingId = view.getResources().getResourceName(2131428892);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView headerPlaceholder = (ThemedTextView) ViewBindings.findChildViewById(view, 2131428906);
        if (headerPlaceholder == null) {
            final String missingId = view.getResources().getResourceName(2131428906);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LottieAnimationView loadingSpinner = (LottieAnimationView) ViewBindings.findChildViewById(view, 2131429315);
        if (loadingSpinner == null) {
            final String missingId = view.getResources().getResourceName(2131429315);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView loadingText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131429317);
        if (loadingText == null) {
            final String missingId = view.getResources().getResourceName(2131429317);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView promptLine1 = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430060);
        if (promptLine1 == null) {
            final String missingId = view.getResources().getResourceName(2131430060);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView promptLine2 = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430061);
        if (promptLine2 == null) {
            final String missingId = view.getResources().getResourceName(2131430061);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button primaryButton = (Button) ViewBindings.findChildViewById(view, 2131430279);
        if (primaryButton == null) {
            final String missingId = view.getResources().getResourceName(2131430279);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final GridView selectionGrid = (GridView) ViewBindings.findChildViewById(view, 2131430362);
        if (selectionGrid == null) {
            final String missingId = view.getResources().getResourceName(2131430362);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button secondaryButton = (Button) ViewBindings.findChildViewById(view, 2131430493);
        if (secondaryButton == null) {
            final String missingId = view.getResources().getResourceName(2131430493);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView subHeader = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430639);
        if (subHeader == null) {
            final String missingId = view.getResources().getResourceName(2131430639);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView detailText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430640);
        if (detailText == null) {
            final String missingId = view.getResources().getResourceName(2131430640);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, 2131431045);
        if (iconImage == null) {
            final String missingId = view.getResources().getResourceName(2131431045);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The same ConstraintLayout is passed as both root and contentLayout, so getRoot() and
        // contentLayout always return one object.
        return new VideoGridBinding(contentLayout, placeholderView, videoView, contentLayout,
            dividerView, header, headerPlaceholder, loadingSpinner, loadingText, promptLine1,
            promptLine2, primaryButton, selectionGrid, secondaryButton, subHeader, detailText,
            iconImage);
    }
}
