package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the product page's rating row (stars, count and info tag), merged directly into its
 * parent, which then serves as the root.
 */
public final class RatingSummaryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout ratingContainer;

    @NonNull
    public final ColorableStarRatingView starRatingView;

    @NonNull
    public final ThemedTextView ratingCountText;

    @NonNull
    public final ThemedTextView infoTagText;

    private RatingSummaryBinding(@NonNull View rootView, @NonNull LinearLayout ratingContainer,
            @NonNull ColorableStarRatingView starRatingView, @NonNull ThemedTextView ratingCountText,
            @NonNull ThemedTextView infoTagText) {
        this.rootView = rootView;
        this.ratingContainer = ratingContainer;
        this.starRatingView = starRatingView;
        this.ratingCountText = ratingCountText;
        this.infoTagText = infoTagText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingSummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.rating_summary, parent);
        return bind(parent);
    }

    @NonNull
    public static RatingSummaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rating_summary_rating_container;
            LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingContainer == null) {
                break missingId;
            }

            id = R.id.rating_summary_star_rating;
            ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
            if (starRatingView == null) {
                break missingId;
            }

            id = R.id.rating_summary_rating_count;
            ThemedTextView ratingCountText = ViewBindings.findChildViewById(rootView, id);
            if (ratingCountText == null) {
                break missingId;
            }

            id = R.id.rating_summary_info_tag;
            ThemedTextView infoTagText = ViewBindings.findChildViewById(rootView, id);
            if (infoTagText == null) {
                break missingId;
            }

            return new RatingSummaryBinding(rootView, ratingContainer, starRatingView, ratingCountText, infoTagText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
