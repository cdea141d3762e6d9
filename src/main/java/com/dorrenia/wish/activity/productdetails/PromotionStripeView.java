/*
 * Renders a promotion stripe from a spec. Every constructor inflates the layout and looks up its
 * container, text view and promo tag image once. setup either hides the whole stripe or fills in
 * the text, picks a bold or regular font, shows or hides the tag and sets the alignment.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.core.product.PromotionProductDetailsStripe;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class PromotionStripeView extends FrameLayout {
    private LinearLayout container;
    private ThemedTextView textView;
    private ImageView promoTagView;

    public PromotionStripeView(@NonNull Context context) {
        super(context);

        initViews();
    }

    public PromotionStripeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public PromotionStripeView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout here, and the ids below are then found
        // within it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.v2_promotion_stripe_view, this);

        container = rootView.findViewById(R.id.v2_promotion_stripe_view_container);
        textView = rootView.findViewById(R.id.v2_promotion_stripe_view_text);
        promoTagView = rootView.findViewById(R.id.v2_promotion_stripe_view_promo_tag_view);
    }

    public void setup(PromotionProductDetailsStripe stripeSpec) {
        // A null spec, null text or empty text hides the stripe and returns before touching any
        // child view.
        if (stripeSpec == null
                || stripeSpec.getProductDetailsText() == null
                || stripeSpec.getProductDetailsText().isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        textView.setText(stripeSpec.getProductDetailsText());
        if (stripeSpec.getBold()) {
            textView.setFontBold();
        } else {
            textView.setFontRegular();
        }
        promoTagView.setVisibility(stripeSpec.getHidePromoTag() ? View.GONE : View.VISIBLE);
        // START for left-aligned specs and CENTER otherwise; the container's gravity positions its
        // children, the text and the tag.
        container.setGravity(stripeSpec.getLeftAlign() ? Gravity.START : Gravity.CENTER);
    }
}
