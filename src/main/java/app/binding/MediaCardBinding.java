/*
 * Collects fourteen views of a media card (six guidelines, a wrapper layout, a network media view
 * and six text views) into final fields, so code that fills the card can reach them directly.
 * inflate adds the card layout into a given parent and binds against that parent, which then
 * serves as the root. bind can also be called on any view that already holds these children.
 * Lookups run one after another in a nested chain, and the first id that resolves to null ends the
 * chain with an exception naming it.
 */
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

public final class MediaCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    
    @NonNull
    public final Guideline bottomGuideline;
    
    @NonNull
    public final Guideline endGuideline;
    
    @NonNull
    public final ConstraintLayout rootWrapper;
    
    @NonNull
    public final Guideline topGuideline;
    
    @NonNull
    public final NetworkMediaView media;
    
    @NonNull
    public final TextView disclaimer;
    
    @NonNull
    public final TextView cta;
    
    @NonNull
    public final Guideline startGuideline;
    
    @NonNull
    public final TextView subtitle;
    
    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline ctaStartGuideline;

    @NonNull
    public final Guideline ctaEndGuideline;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final TextView promoCode;
    
    /**
     * Unlike the field order, these parameters run in the order bind looks views up, with
     * the four telteto views (cta guidelines, expiry text, promo code) last. Twelve of the
     * fourteen views are TextView or Guideline, so a swapped argument still compiles.
     */
    private MediaCardBinding(@NonNull final View rootView,
                             @NonNull final Guideline startGuideline,
                             @NonNull final Guideline endGuideline,
                             @NonNull final TextView disclaimer,
                             @NonNull final NetworkMediaView media,
                             @NonNull final TextView subtitle,
                             @NonNull final ConstraintLayout rootWrapper,
                             @NonNull final Guideline topGuideline,
                             @NonNull final TextView cta,
                             @NonNull final TextView title,
                             @NonNull final Guideline bottomGuideline,
                             @NonNull final Guideline ctaStartGuideline,
                             @NonNull final Guideline ctaEndGuideline,
                             @NonNull final TextView expiryText,
                             @NonNull final TextView promoCode) {
        // Each field takes the parameter of the same name, so title and disclaimer land correctly
        // even though their positions differ between the parameter list and this assignment list.
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.title = title;
        this.media = media;
        this.subtitle = subtitle;
        this.rootWrapper = rootWrapper;
        this.topGuideline = topGuideline;
        this.cta = cta;
        this.disclaimer = disclaimer;
        this.bottomGuideline = bottomGuideline;
        this.ctaStartGuideline = ctaStartGuideline;
        this.ctaEndGuideline = ctaEndGuideline;
        this.expiryText = expiryText;
        this.promoCode = promoCode;
    }
    
    @NonNull
    public static MediaCardBinding bind(@NonNull final View view) {
        // Each id assignment comes before its lookup, so whichever lookup yields null, the throw
        // below reports the id being sought. For example, a missing promo_code view leaves id at
        // promo_code after all thirteen earlier views were found.
        int id = R.id.start_guide;
        final Guideline startGuideline = ViewBindings.findChildViewById(view, id);
        if (startGuideline != null) {
            id = R.id.end_guide;
            final Guideline endGuideline = ViewBindings.findChildViewById(view, id);
            if (endGuideline != null) {
                // The disclaimer field is filled from the view with id old_price_text; the field
                // name does not follow the id.
                id = R.id.old_price_text;
                final TextView disclaimer = ViewBindings.findChildViewById(view, id);
                if (disclaimer != null) {
                    id = R.id.media_view;
                    final NetworkMediaView media = ViewBindings.findChildViewById(view, id);
                    if (media != null) {
                        id = R.id.subtitle_text;
                        final TextView subtitle = ViewBindings.findChildViewById(view, id);
                        if (subtitle != null) {
                            // rootWrapper is bound from media_info_layout, not info_layout as in
                            // ProductRatingBinding.
                            id = R.id.media_info_layout;
                            final ConstraintLayout rootWrapper = ViewBindings.findChildViewById(view, id);
                            if (rootWrapper != null) {
                                // topGuideline is read from the view with id middle_guide.
                                id = R.id.middle_guide;
                                final Guideline topGuideline = ViewBindings.findChildViewById(view, id);
                                if (topGuideline != null) {
                                    id = R.id.price_text;
                                    // cta is read from the view with id price_text.
                                    final TextView cta = ViewBindings.findChildViewById(view, id);
                                    if (cta != null) {
                                        id = R.id.title_text;
                                        final TextView title = ViewBindings.findChildViewById(view, id);
                                        if (title != null) {
                                            id = R.id.bottom_guide;
                                            final Guideline bottomGuideline = ViewBindings.findChildViewById(view, id);
                                            if (bottomGuideline != null) {
                                                id = R.id.cta_start_guide;
                                                final Guideline ctaStartGuideline = ViewBindings.findChildViewById(view, id);
                                                if (ctaStartGuideline != null) {
                                                    id = R.id.cta_end_guide;
                                                    final Guideline ctaEndGuideline = ViewBindings.findChildViewById(view, id);
                                                    if (ctaEndGuideline != null) {
                                                        id = R.id.expiry_text;
                                                        final TextView expiryText = ViewBindings.findChildViewById(view, id);
                                                        if (expiryText != null) {
                                                            id = R.id.promo_code;
                                                            final TextView promoCode = ViewBindings.findChildViewById(view, id);
                                                            if (promoCode != null) {
                                                                // view is stored as the root without a cast, so any
                                                                // View type is accepted as the card's root.
                                                                return new MediaCardBinding(view, startGuideline, endGuideline, disclaimer, media, subtitle,
                                                                        rootWrapper, topGuideline, cta, title, bottomGuideline, ctaStartGuideline,
                                                                        ctaEndGuideline, expiryText, promoCode);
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
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns the stored id
        // into its full resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
    
    @NonNull
    public static MediaCardBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                           @NonNull final ViewGroup viewGroup) {
        // A null parent is rejected before inflating, because the card views are attached to it
        // and it then becomes the root.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to viewGroup, so bind(viewGroup) then searches the
        // parent's children for every one of the fourteen ids.
        layoutInflater.inflate(R.layout.view_media_card, viewGroup);
        return bind(viewGroup);
    }
    
    @NonNull
    @Override
    public View getRoot() {
        // When the binding was created by inflate, this returns the parent passed in, not a view
        // from the card layout.
        return this.rootView;
    }
}
