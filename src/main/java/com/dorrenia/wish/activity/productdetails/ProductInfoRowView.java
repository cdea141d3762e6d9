/*
 * Base row for product details info. A subclass supplies the layout id, and the constructor
 * inflates it into this vertical layout and looks up the text, icon, merchant and highlight views
 * by id. setupContent then fills them in one pass: the badge is bound from its spec, and a
 * highlight spec strikes through the subtitle. An original price given without a highlight spec is
 * struck through instead. A merchant-of-record spec shows a tappable merchant line that opens a
 * sheet, with impression and click events sent.
 */
package com.dorrenia.wish.activity.productdetails;

import kotlin.Unit;

import pickup.MerchantRecordSheet;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.MerchantRecordSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;

import analytics.EventLogger;
import app.text2.TextViewBindingsKt;
import app.text2.ViewExtensionsKt;
import app.fonts.FontUtil;

abstract public class ProductInfoRowView extends LinearLayout {
    /**
     * Set by setupLayout; an id missing from the subclass layout leaves its field null.
     */
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView originalPriceView;
    protected TextView detailView;
    protected TextView badgeView;
    protected ImageView iconView;
    protected ImageView tagIconView;
    protected LinearLayout merchantContainer;
    protected TextView merchantLabelView;
    protected TextView merchantNameView;
    protected TextView highlightView;

    public ProductInfoRowView(@NonNull Context context) {
        this(context, null);
    }

    public ProductInfoRowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutResourceId runs from this constructor, before the subclass constructor body and
        // field initializers, so it must not depend on subclass state.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
        setupLayout(view);
    }

    abstract protected int getLayoutResourceId();

    protected void setupLayout(View rootView) {
        // A null root leaves every view field null.
        if (rootView == null) {
            return;
        }

        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        titleView = rootView.findViewById(R.id.v2_product_info_row_view_title);
        subtitleView = rootView.findViewById(R.id.v2_product_info_row_view_subtitle);
        originalPriceView = rootView.findViewById(R.id.v2_product_info_row_view_original_price);
        detailView = rootView.findViewById(R.id.v2_product_info_row_view_detail);
        badgeView = rootView.findViewById(R.id.v2_product_info_row_view_badge);
        iconView = rootView.findViewById(R.id.v2_product_info_row_view_icon);
        tagIconView = rootView.findViewById(R.id.v2_product_info_row_view_tag_icon);
        merchantContainer = rootView.findViewById(R.id.product_info_row_view_merchant_container);
        merchantLabelView = rootView.findViewById(R.id.product_info_row_view_merchant_label);
        merchantNameView = rootView.findViewById(R.id.product_info_row_view_merchant_name);
        highlightView = rootView.findViewById(R.id.v2_product_info_row_view_highlight);
    }

    public void hideSubtitle() {
        subtitleView.setVisibility(View.GONE);
    }

    /**
     * Styling runs in a fixed order. Highlight or bold subtitle styling comes first, then the
     * original-price step, which may reset the subtitle color. hideSubtitle runs last, so it wins
     * over any text set before it.
     */
    public void setupContent(
            String title,
            String subtitle,
            String originalPrice,
            String detail,
            WishTextViewSpec badge,
            MerchantRecordSpec merchantRecordSpec,
            boolean showIcon,
            boolean showTagIcon,
            boolean isSubtitleBold,
            boolean hideSubtitle,
            WishTextViewSpec highlightTextViewSpec) {
        ViewExtensionsKt.setTextOrHide(titleView, title);
        ViewExtensionsKt.setTextOrHide(subtitleView, subtitle);
        ViewExtensionsKt.setTextOrHide(detailView, detail);
        if (badge != null) {
            TextViewBindingsKt.bindTextView(
                    badgeView,
                    TextViewBindingsKt.toTextViewState(badge));
        } else {
            badgeView.setVisibility(View.GONE);
        }
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        tagIconView.setVisibility(showTagIcon ? View.VISIBLE : View.GONE);

        // With a highlight text, the subtitle is shown struck through next to it
        if (highlightView != null
                && highlightTextViewSpec != null
                && !TextUtils.isEmpty(highlightTextViewSpec.getText())) {
            // OR keeps the existing paint flags and only adds strike-through.
            subtitleView.setPaintFlags(subtitleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            subtitleView.setTextColor(ViewExtensionsKt.getThemeColor(subtitleView, R.color.product_info_row_view_text_color));

            WishTextViewSpec.applyTextViewSpec(highlightView, highlightTextViewSpec);
            // The icon is squared only if showIcon has just made it visible.
            if (iconView.getVisibility() == View.VISIBLE) {
                ViewExtensionsKt.updateLayoutParams(iconView, (params) -> resizeIcon(params));
            }
        } else if (isSubtitleBold) {
            // Bold applies only without a usable highlight; with one, isSubtitleBold is ignored.
            subtitleView.setTypeface(FontUtil.getTypefaceForStyle(Typeface.BOLD), Typeface.BOLD);
        }

        setupMerchantRecord(merchantRecordSpec);

        // Runs only when no highlight spec is given at all. A spec with empty text still skips
        // this step, even though the highlight branch above did not run.
        if (highlightTextViewSpec == null && originalPrice != null) {
            ViewExtensionsKt.setTextOrHide(originalPriceView, originalPrice);

            // Sets the subtitle to the theme's text color while the original price is struck
            // through.
            subtitleView.setTextColor(ViewExtensionsKt.getThemeColor(subtitleView, R.color.text_color));
            originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (hideSubtitle) {
            hideSubtitle();
        }
    }

    private void setupMerchantRecord(MerchantRecordSpec merchantRecordSpec) {
        // No spec hides the whole merchant container, and no impression event is sent.
        if (merchantRecordSpec == null) {
            merchantContainer.setVisibility(View.GONE);
            return;
        }

        merchantLabelView.setText(merchantRecordSpec.getLabel());
        merchantNameView.setText(merchantRecordSpec.getName());
        // The listener captures this spec, so a tap opens the sheet for the merchant from the
        // latest setupContent call.
        merchantNameView.setOnClickListener(v -> onMerchantClicked(merchantRecordSpec, v));

        merchantContainer.setVisibility(View.VISIBLE);

        // Sent on every setupContent call that has a merchant spec.
        EventLogger.TrackingEvent
                .IMPRESSION_MERCHANT_OF_RECORD
                .send();
    }

    private void onMerchantClicked(MerchantRecordSpec merchantRecordSpec, View v) {
        // Passes the tapped spec to MerchantRecordSheet's create, then sends the click event.
        MerchantRecordSheet.Companion.create(getContext(), merchantRecordSpec);

        EventLogger.TrackingEvent
                .CLICK_MERCHANT_OF_RECORD
                .send();
    }

    /**
     * Width and height get the same dimension, making the icon square. Unit.INSTANCE is the
     * result the update callback expects.
     */
    private Unit resizeIcon(ViewGroup.LayoutParams params) {
        params.width = params.height = ViewExtensionsKt.getDimensionPixelSize(iconView, R.dimen.sixteen_padding);
        return Unit.INSTANCE;
    }
}
