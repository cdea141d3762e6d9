package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.networkmedia.NetworkMediaView;

/**
 * Binding for view_media_card, inflated straight into a parent that then serves as rootView.
 */
public final class MediaCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    
    @NonNull
    public final Guideline bottomGuide;
    
    @NonNull
    public final Guideline endGuide;
    
    @NonNull
    public final ConstraintLayout infoLayout;
    
    @NonNull
    public final Guideline middleGuide;
    
    @NonNull
    public final NetworkMediaView mediaView;
    
    @NonNull
    public final TextView oldPriceText;
    
    @NonNull
    public final TextView priceText;
    
    @NonNull
    public final Guideline startGuide;
    
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final TextView titleText;
    
    /**
     * Unlike the field order, these parameters run in the order bind looks views up, with
     * titleText and bottomGuide last. Eight of the ten views are TextView or Guideline, so a
     * swapped argument still compiles.
     */
    private MediaCardBinding(@NonNull final View rootView,
                             @NonNull final Guideline startGuide,
                             @NonNull final Guideline endGuide,
                             @NonNull final TextView oldPriceText,
                             @NonNull final NetworkMediaView mediaView,
                             @NonNull final TextView subtitleText,
                             @NonNull final ConstraintLayout infoLayout,
                             @NonNull final Guideline middleGuide,
                             @NonNull final TextView priceText,
                             @NonNull final TextView titleText,
                             @NonNull final Guideline bottomGuide) {
        this.rootView = rootView;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.titleText = titleText;
        this.mediaView = mediaView;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.middleGuide = middleGuide;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.bottomGuide = bottomGuide;
    }
    
    @NonNull
    public static MediaCardBinding bind(@NonNull final View view) {
        // The first null lookup ends the chain, and id then holds that view's ID for the exception
        // message.
        int id = R.id.start_guide;
        final Guideline startGuide = ViewBindings.findChildViewById(view, id);
        if (startGuide != null) {
            id = R.id.end_guide;
            final Guideline endGuide = ViewBindings.findChildViewById(view, id);
            if (endGuide != null) {
                id = R.id.old_price_text;
                final TextView oldPriceText = ViewBindings.findChildViewById(view, id);
                if (oldPriceText != null) {
                    id = R.id.media_view;
                    final NetworkMediaView mediaView = ViewBindings.findChildViewById(view, id);
                    if (mediaView != null) {
                        id = R.id.subtitle_text;
                        final TextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            // infoLayout is bound from media_info_layout, not info_layout as in
                            // ProductRatingBinding.
                            id = R.id.media_info_layout;
                            final ConstraintLayout infoLayout = ViewBindings.findChildViewById(view, id);
                            if (infoLayout != null) {
                                id = R.id.middle_guide;
                                final Guideline middleGuide = ViewBindings.findChildViewById(view, id);
                                if (middleGuide != null) {
                                    id = R.id.price_text;
                                    final TextView priceText = ViewBindings.findChildViewById(view, id);
                                    if (priceText != null) {
                                        id = R.id.title_text;
                                        final TextView titleText = ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = R.id.bottom_guide;
                                            final Guideline bottomGuide = ViewBindings.findChildViewById(view, id);
                                            if (bottomGuide != null) {
                                                return new MediaCardBinding(view, startGuide, endGuide, oldPriceText, mediaView, subtitleText,
                                                        infoLayout, middleGuide, priceText, titleText, bottomGuide);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
    
    @NonNull
    public static MediaCardBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                           @NonNull final ViewGroup viewGroup) {
        // Annotations are not enforced at runtime, so a null parent is rejected here before
        // inflation.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent attaches the layout's views to it. bind then searches
        // every child of that parent, including any that were already there.
        layoutInflater.inflate(R.layout.view_media_card, viewGroup);
        return bind(viewGroup);
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
