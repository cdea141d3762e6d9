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
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ThemedTextView priceText;

    @NonNull
    public final ThemedTextView originalPriceText;

    @NonNull
    public final ThemedTextView discountText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final GridView itemGrid;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ThemedTextView footerText;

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
            @NonNull View dividerView, @NonNull ThemedTextView titleText,
            @NonNull ThemedTextView subtitleText, @NonNull LottieAnimationView animationView,
            @NonNull ThemedTextView priceText, @NonNull ThemedTextView originalPriceText,
            @NonNull ThemedTextView discountText, @NonNull Button primaryButton,
            @NonNull GridView itemGrid, @NonNull Button secondaryButton,
            @NonNull ThemedTextView footerText, @NonNull ThemedTextView detailText,
            @NonNull ImageView iconImage) {
        this.root = root;
        this.placeholderView = placeholderView;
        this.videoView = videoView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.primaryButton = primaryButton;
        this.itemGrid = itemGrid;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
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
        final ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131428892);
        if (titleText == null) {
            final String missingId = view.getResources().getResourceName(2131428892);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131428906);
        if (subtitleText == null) {
            final String missingId = view.getResources().getResourceName(2131428906);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, 2131429315);
        if (animationView == null) {
            final String missingId = view.getResources().getResourceName(2131429315);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView priceText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131429317);
        if (priceText == null) {
            final String missingId = view.getResources().getResourceName(2131429317);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView originalPriceText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430060);
        if (originalPriceText == null) {
            final String missingId = view.getResources().getResourceName(2131430060);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView discountText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430061);
        if (discountText == null) {
            final String missingId = view.getResources().getResourceName(2131430061);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button primaryButton = (Button) ViewBindings.findChildViewById(view, 2131430279);
        if (primaryButton == null) {
            final String missingId = view.getResources().getResourceName(2131430279);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final GridView itemGrid = (GridView) ViewBindings.findChildViewById(view, 2131430362);
        if (itemGrid == null) {
            final String missingId = view.getResources().getResourceName(2131430362);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button secondaryButton = (Button) ViewBindings.findChildViewById(view, 2131430493);
        if (secondaryButton == null) {
            final String missingId = view.getResources().getResourceName(2131430493);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView footerText = (ThemedTextView) ViewBindings.findChildViewById(view, 2131430639);
        if (footerText == null) {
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
            dividerView, titleText, subtitleText, animationView, priceText, originalPriceText,
            discountText, primaryButton, itemGrid, secondaryButton, footerText, detailText,
            iconImage);
    }
}
