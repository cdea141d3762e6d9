package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the product page's reviews section (its header with title and "view all", and the rows'
 * container), merged directly into its parent, which then serves as the root.
 */
public final class ReviewsSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout reviewsHeader;

    @NonNull
    public final ThemedTextView reviewsTitle;

    @NonNull
    public final ThemedTextView viewAllButton;

    @NonNull
    public final LinearLayout recentReviewsContainer;

    private ReviewsSectionBinding(@NonNull View rootView, @NonNull LinearLayout reviewsHeader,
            @NonNull ThemedTextView reviewsTitle, @NonNull ThemedTextView viewAllButton,
            @NonNull LinearLayout recentReviewsContainer) {
        this.rootView = rootView;
        this.reviewsHeader = reviewsHeader;
        this.reviewsTitle = reviewsTitle;
        this.viewAllButton = viewAllButton;
        this.recentReviewsContainer = recentReviewsContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewsSectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.reviews_section, parent);
        return bind(parent);
    }

    @NonNull
    public static ReviewsSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.reviews_section_header;
            LinearLayout reviewsHeader = ViewBindings.findChildViewById(rootView, id);
            if (reviewsHeader == null) {
                break missingId;
            }

            id = R.id.reviews_section_title;
            ThemedTextView reviewsTitle = ViewBindings.findChildViewById(rootView, id);
            if (reviewsTitle == null) {
                break missingId;
            }

            id = R.id.reviews_section_view_all;
            ThemedTextView viewAllButton = ViewBindings.findChildViewById(rootView, id);
            if (viewAllButton == null) {
                break missingId;
            }

            id = R.id.reviews_section_recent_reviews;
            LinearLayout recentReviewsContainer = ViewBindings.findChildViewById(rootView, id);
            if (recentReviewsContainer == null) {
                break missingId;
            }

            return new ReviewsSectionBinding(rootView, reviewsHeader, reviewsTitle, viewAllButton, recentReviewsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
