/*
 * Merchant profile header that inflates a banner layout into this LinearLayout and then fills it
 * from a WishMerchant. setMerchantHeader shows the picture, the name and the member-since month.
 * It shows the rating block only when ratings exist, the contact-store button, the follow button
 * only when the follow state is known, and the info banner only when the merchant has a spec. The
 * heights of the contact button and the info banner are reported to a BannerHeightListener once
 * each has been laid out. updateFollowButton can be called again later to refresh only the follow
 * state.
 */
package com.dorrenia.wish.activity.merchantprofile;

import analytics.EventLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishMerchant;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.button.FollowButton;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.BaseStarRatingView;
import com.dorrenia.wish.ui.starrating.RedesignedPrimaryStarRatingView;

import app.text2.ViewExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MerchantProfileBannerView extends LinearLayout {
    /**
     * Receives a measured height in pixels, including the view's top and bottom margins.
     */
    public interface BannerHeightListener {
        void onBannerHeightChanged(int height);
    }

    private IconedBannerView bannerView;
    private NetworkImageView profileImage;
    private TextView merchantName;
    private TextView ratingCountText;
    private TextView reviewCountText;
    private RedesignedPrimaryStarRatingView ratingView;
    private TextView memberSinceText;
    private FollowButton followButton;
    private TextView feedbackLabel;
    private TextView contactStoreLabel;
    private LinearLayout contactStoreButton;
    private TextView positiveFeedbackText;
    private LinearLayout ratingContainer;
    private LinearLayout followContainer;

    public MerchantProfileBannerView(Context context) {
        this(context, null);
    }

    public MerchantProfileBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so views are bound on every construction path.
     */
    public MerchantProfileBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        // Inflating with this as root attaches the frame's views to this layout, so the
        // findViewById calls below search those children.
        final View bannerFrame = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.merchant_profile_banner_frame, this);

        profileImage = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_picture_image_view);
        // Circle-crops the merchant picture.
        profileImage.setCircleCrop(true);
        merchantName = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_merchant_name_text_view);
        ratingCountText = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_review_count_text);
        reviewCountText = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_merchant_rating_summary_text_view);
        ratingView = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_merchant_rating_view);
        memberSinceText = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_member_since_text_view);
        followButton = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_follow_button);
        feedbackLabel = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_feedback_label_text);
        contactStoreLabel = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_contact_store_text);
        contactStoreButton = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_contact_store_button);
        positiveFeedbackText = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_positive_feedback_text);
        ratingContainer = bannerFrame.findViewById(R.id.merchant_profile_banner_rating_container);
        followContainer = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_follow_container);
        bannerView = bannerFrame.findViewById(R.id.merchant_profile_banner_frame_banner_info);
    }

    /**
     * Opens the merchant's page through MerchantProfileUtils, tagged with the contact-store click
     * event; the clicked view is not passed on.
     */
    private void onContactStoreClicked(WishMerchant merchant, View view) {
        MerchantProfileUtils.openProductWebView(merchant.getMerchantId(), getContext(), null, EventLogger.TrackingEvent.CLICK_MERCHANT_PAGE_CONTACT_STORE_BUTTON);
    }

    /**
     * Passes straight through to the profile image's loading control.
     */
    public void pauseImageLoading() {
        profileImage.pauseLoading();
    }

    public void resumeImageLoading() {
        profileImage.resumeLoading();
    }

    /**
     * Maps the nullable follow flag to three states: null hides the button, true selects it, and
     * false unselects it. It never makes the button visible, so setMerchantHeader shows it
     * afterwards.
     */
    public void updateFollowButton(@NonNull WishMerchant merchant) {
        if (merchant.isFollowing() == null) {
            ViewExtensionsKt.setGone(followButton);
        } else if (merchant.isFollowing()) {
            followButton.setButtonMode(ToggleLoadingButton.ButtonMode.Selected);
        } else {
            followButton.setButtonMode(ToggleLoadingButton.ButtonMode.Unselected);
        }
    }

    public void setMerchantHeader(@NonNull WishMerchant merchant,
                                  @NonNull ToggleLoadingButton.OnFollowButtonClickListener followListener,
                                  @NonNull final BannerHeightListener listener) {
        profileImage.setImage(new WishImage(merchant.getImageUrl()));
        merchantName.setText(merchant.getDisplayName());
        // Formats the approval date as the full month name and year in the device locale, then
        // inserts it into the member_since string.
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        memberSinceText.setText(getResources().getString(R.string.member_since, format.format(merchant.getApprovedDate())));

        // With zero ratings the whole rating block is hidden and its texts are left as they were.
        if (merchant.getRatingCount() > 0) {
            ratingContainer.setVisibility(View.VISIBLE);
            ratingView.setup(
                    merchant.getRatingCount(),
                    merchant.getRating(),
                    BaseStarRatingView.StarRatingSize.SMALL,
                    null
            );
            ratingCountText.setText(Integer.toString(merchant.getRatingCount()));
            // The count picks the plural form, so one rating and many ratings can read
            // differently.
            reviewCountText.setText(getResources().getQuantityString(R.plurals.profile_review_count_text, merchant.getRatingCount()));
            feedbackLabel.setText(R.string.positive_feedback);
            // Example: a merchant with 92 percent positive feedback shows 92%.
            positiveFeedbackText.setText(Integer.toString(merchant.getPercentPositiveFeedback()) + "%");
        } else {
            ratingContainer.setVisibility(View.GONE);
        }
        contactStoreButton.setVisibility(View.VISIBLE);
        contactStoreLabel.setText(getContext().getString(R.string.contact_store));

        // Waits for a layout pass in which the button has a real height, then reports that height
        // plus the vertical margins; for example, margins of 8 and 12 around a 48-pixel button
        // give 68.
        contactStoreButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contactStoreButton.getHeight() > 0) {
                    final LayoutParams layoutParams = (LayoutParams) contactStoreButton.getLayoutParams();
                    final int height = layoutParams.bottomMargin
                            + layoutParams.topMargin
                            + contactStoreButton.getHeight();
                    listener.onBannerHeightChanged(height);
                    // Removing the listener inside the callback makes the report happen once;
                    // without it, every later layout would call the listener again.
                    contactStoreButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The lambda captures this merchant, so a later setMerchantHeader call replaces it with
        // the new one.
        contactStoreButton.setOnClickListener(view -> onContactStoreClicked(merchant, view));

        if (merchant.isFollowing() != null) {
            // Sets wrap-content size with weight 1.0, so in a LinearLayout parent the container
            // takes a share of the leftover space.
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            followContainer.setLayoutParams(layoutParams);
            updateFollowButton(merchant);
            followButton.setOnFollowButtonClickListener(followListener);
            ViewExtensionsKt.setVisible(followButton);
        } else {
            ViewExtensionsKt.setGone(followButton);
        }

        // The info banner is shown only when there is a spec. Its own layout listener also calls
        // the same BannerHeightListener, so a merchant with a spec can produce up to two reports,
        // one per view, in whatever order their layouts finish.
        if (merchant.getBannerInfoSpec() != null) {
            bannerView.bindWithMode(merchant.getBannerInfoSpec());
            ViewExtensionsKt.setVisible(bannerView);

            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bannerView.getHeight() > 0) {
                        final LayoutParams layoutParams = (LayoutParams) bannerView.getLayoutParams();
                        final int height = layoutParams.bottomMargin
                                + layoutParams.topMargin
                                + bannerView.getHeight();
                        listener.onBannerHeightChanged(height);
                        bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            ViewExtensionsKt.setGone(bannerView);
        }
    }
}
