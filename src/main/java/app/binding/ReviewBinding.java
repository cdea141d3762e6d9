/*
 * Holds typed references to the review section's views under a ConstraintLayout root: a divider,
 * three text views, a star rating view and two horizontal recycler views. inflate creates the
 * review layout detached, optionally adds it to parent, and passes it to bind. bind looks the
 * seven views up by id in a fixed order and throws on the first absent one. The root is cast to
 * ConstraintLayout only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.reviews.ReviewHorizontalRecyclerView;
import com.dorrenia.wish.ui.recyclerview.WishReviewMediaHorizontalRecyclerView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;

public final class ReviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    /**
     * Filled from the constructor's countText parameter, which is the TextView under
     * review_binding_id_2.
     */
    @NonNull
    public final TextView reviewInfoButton;

    @NonNull
    public final ReviewHorizontalRecyclerView reviewList;

    @NonNull
    public final ColorableStarRatingView ratingView;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final WishReviewMediaHorizontalRecyclerView mediaList;

    /**
     * The countText parameter is stored in reviewInfoButton; bind passes its arguments in the same
     * order as these parameters.
     */
    private ReviewBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
            @NonNull TextView titleText, @NonNull TextView countText,
            @NonNull ReviewHorizontalRecyclerView reviewList, @NonNull ColorableStarRatingView ratingView,
            @NonNull TextView summaryText, @NonNull WishReviewMediaHorizontalRecyclerView mediaList) {
        this.root = root;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.reviewInfoButton = countText;
        this.reviewList = reviewList;
        this.ratingView = ratingView;
        this.summaryText = summaryText;
        this.mediaList = mediaList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the layout's own root comes back; addView below attaches it
        // only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // divider is looked up first, so a layout lacking it reports that id even if later
            // views are also absent.
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.review_binding_id;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.review_binding_id_2;
            // findChildViewById is generic, so the assignment checks the type: a non-TextView
            // under this id throws ClassCastException here, not the missing-view error.
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.review_binding_id_3;
            ReviewHorizontalRecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
            if (reviewList == null) {
                break missingId;
            }

            id = R.id.review_binding_id_4;
            ColorableStarRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            // summaryText comes from the shared title_text id rather than from a review_binding_id
            // one.
            id = R.id.title_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.review_binding_id_5;
            WishReviewMediaHorizontalRecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
            if (mediaList == null) {
                break missingId;
            }

            return new ReviewBinding((ConstraintLayout) rootView, dividerView, titleText, countText,
                    reviewList, ratingView, summaryText, mediaList);
        }
        // Example: if divider and review_binding_id through review_binding_id_4 are found but
        // there is no title_text child, id holds title_text and the message ends with its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
