/*
 * Builds and drives the top section of a product details page: a swipeable media carousel with
 * capsule buttons and an uploader strip, a title and action buttons, and an ordered list of
 * feature sections. setHeaderView must run first, because it looks up every child view that setup
 * and the other methods use. setup then either shows only a preload image while the fragment is
 * still loading, or builds the carousel, capsules, buttons and feature sections from the loaded
 * product and logs render timings. Page changes in the carousel update the fragment's media index,
 * the capsule counters, the uploader strip and impression events, and scroll callbacks feed the
 * reviews section's visibility tracking. hasVideoPlayed, set by refresh when the current page is a
 * video, chooses which click events onShow, onHide and isReadyToAddToCart log.
 */
package com.dorrenia.wish.activity.productdetails;

import app.cart.modal.FeedSource;

import app.image2.ImagePrefetcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import analytics.EventLogger;

import app.fonts.ScreenUtil;
import app.fonts.ScreenUtils;
import app.media.LoadMediaSourcesSuccessSpec;
import app.report.ReportIssueView;
import app.sizing.SizingSuggestionsSectionView;
import app.valbera.BraleLioOverviewView;
import app.lanvibex.LanviBexSectionView;
import app.obvinia.ReturnRefundPolicyView;
import zalvara.ZalvaRaOverviewView;
import spans.ViewVisibilityHelper;
import app.obvinia.PolicySummaryView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.featureviews.BadgeListView;
import com.dorrenia.wish.activity.productdetails.featureviews.BrandedBuyerGuaranteeView;
import com.dorrenia.wish.activity.productdetails.featureviews.BuyerGuaranteeView;
import com.dorrenia.wish.activity.productdetails.featureviews.ProductReviewsView;
import com.dorrenia.wish.activity.productdetails.featureviews.ProductSpecificationsSection;
import com.dorrenia.wish.activity.productdetails.featureviews.PromoBannerFactory;
import com.dorrenia.wish.activity.productdetails.featureviews.PromotionStripeContainer;
import com.dorrenia.wish.activity.productdetails.featureviews.RatingSummaryView;
import com.dorrenia.wish.activity.productdetails.featureviews.RelatedProductsRowView;
import com.dorrenia.wish.activity.productdetails.featureviews.SellerReferencePriceView;
import com.dorrenia.wish.activity.productdetails.featureviews.LoadingViewOverview;
import com.dorrenia.wish.activity.productdetails.featureviews.OverviewButtonsView;
import com.dorrenia.wish.activity.productdetails.featureviews.ProductRatingMediaCarouselView;
import com.dorrenia.wish.activity.productdetails.featureviews.ProductTitleView;
import com.dorrenia.wish.activity.productdetails.featureviews.DeliveryEstimateFeatureView;
import com.dorrenia.wish.activity.productdetails.featureviews.WishlistCheckmarkOverview;
import com.dorrenia.wish.activity.productdetails.featureviews.DescriptionView;
import com.dorrenia.wish.activity.productdetails.featureviews.VariationColorView;
import com.dorrenia.wish.activity.productdetails.featureviews.HeaderBannerFactory;
import com.dorrenia.wish.activity.productdetails.featureviews.ProductImageView;
import com.dorrenia.wish.activity.productdetails.featureviews.VariationSizeView;
import com.dorrenia.wish.activity.productdetails.featureviews.PriceView;
import com.dorrenia.wish.activity.productdetails.featureviews.VariationViewModel;
import com.dorrenia.wish.activity.productdetails.featureviews.VatCustomsLegalView;
import com.dorrenia.wish.api.model.InitialWishProduct;
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishOverviewFeatureOrdering;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.api.model.WishProductVideoInfo;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

import app.text2.TextViewSpecKt;
import app.text2.ViewExtensionsKt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductDetailsOverviewView extends ProductDetailsPageView
        implements ObservableScrollView.ScrollListener, ProductMediaAdapter.MediaListener, OverviewButtonsListener, Refreshable {
    //region ATTRIBUTES
    private Set<Integer> viewedPositions = new HashSet<>();
    /**
     * Set after the first merchant video impression is sent. Unlike viewedPositions it is not
     * cleared in setup, so at most one such event goes out per view instance.
     */
    private boolean merchantVideoImpressed;
    /**
     * Becomes true in refresh when the current carousel page is a video, in the same step that
     * sets currentVideoInfo; trackClickEvent adds video_id only when this is true.
     */
    Boolean hasVideoPlayed = false;
    /**
     * Guards the scroll-main-image event so it is logged only on the first selection of a page
     * other than 0.
     */
    private boolean hasUserScrolled;
    private LinearLayout topLayout;
    private LoadingViewOverview loadingView;
    private OverviewButtonsView buttonsView;
    private ProductTitleView titleView;
    private WishlistCheckmarkOverview wishlistCheckmark;
    private ViewGroup overviewContainer;
    private ObservableScrollView scrollView;
    private LinearLayout featuresPrimary;
    private LinearLayout featuresSecondary;
    private ThemedTextView urgencyTagline;
    private MFPDiscountBadgeView discountBadge;
    private View sectionDivider;
    /**
     * Swipe is disabled while the preload image covers it and enabled again when hidePreloadImage
     * removes that image.
     */
    private SafeViewPager imageViewPager;
    //For preload image
    private NetworkImageView preloadImage;
    private ProductDetailsCapsuleButton imageIndexButton;
    private ProductDetailsCapsuleButton videoCapsule;
    private ProductDetailsCapsuleButton photoVideoCapsule;
    /**
     * setHeaderView creates a default instance; setup replaces it with the caller's.
     */
    private ImagePrefetcher videoController;
    private ProductMediaAdapter imageAdapter;
    /**
     * Set in addOverviewFeatures only when the ordering includes the matching selector and the
     * product has its list; isReadyToAddToCart skips a check when its selector is null.
     */
    private VariationSizeView sizeSelector;
    private VariationColorView colorSelector;
    /**
     * Scroll target for reviewsClickListener and receiver of visible-rating tracking on every
     * scroll; stays null when the ordering has no RECENT_REVIEWS.
     */
    private ProductReviewsView recentReviewsView;
    private ProductRatingMediaCarouselView ugcPhotoView;
    private View uploaderContainer;
    private NetworkImageView uploaderAvatar;
    private TextView uploaderName;
    private TextView uploaderSizeText;
    private TextView uploaderNameLabel;
    private RelatedProductsRowView relatedProductsRow;
    /**
     * Activity-scoped model that receives the color and size lists and holds the selected values
     * checked before add to cart.
     */
    private VariationViewModel viewModel;
    /**
     * Only the two-argument constructor sets this; on the attribute constructors it stays null
     * when handed to ProductMediaAdapter.
     */
    private BaseActivity activity;
    /**
     * Keys of the render-time extras sent at the end of setup.
     */
    private final String preloadTimeKey = "PRELOAD_TIME";
    private final String postloadTimeKey = "POSTLOAD_TIME";
    private final String isTabletKey = "IS_TABLET";
    /**
     * Millisecond timestamps from System.currentTimeMillis: preload time is preloadEndTime minus
     * startTime, postload time is renderEndTime minus renderStartTime.
     */
    private long startTime = 0;
    private long preloadEndTime = 0;
    private long renderStartTime = 0;
    private long renderEndTime = 0;
    private ThemedTextView shareTooltipText;
    private ImageView shareIcon;

    /**
     * Video of the carousel page that was current when refresh first met a video page; read for
     * the video_id extra.
     */
    WishProductVideoInfo currentVideoInfo;
    //endregion

    //region CONSTRUCTORS
    public ProductDetailsOverviewView(@NonNull Context context, BaseActivity activity) {
        super(context);
        // The cast requires the context to be a BaseActivity; any other context throws
        // ClassCastException. Scoping to that activity gives every caller in it the same
        // VariationViewModel instance.
        viewModel = ViewModelProviders.of((BaseActivity) getContext()).get(VariationViewModel.class);
        this.activity = activity;
    }

    public ProductDetailsOverviewView(@NonNull Context context, AttributeSet attrs) {
        // Same activity-scoped lookup; activity is left null on this path.
        super(context, attrs);
        viewModel = ViewModelProviders.of((BaseActivity) getContext()).get(VariationViewModel.class);
    }

    public ProductDetailsOverviewView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // Same activity-scoped lookup; activity is left null on this path.
        super(context, attrs, defStyleAttr);
        viewModel = ViewModelProviders.of((BaseActivity) getContext()).get(VariationViewModel.class);
    }
    //endregion

    //region PRIVATE FUNCTIONS
    private void updateUploaderInfo() {
        // Reads the pager's current page, so it must run after the adapter is set; setup calls it
        // once and each page selection calls it again.
        int currentPosition = imageViewPager.getCurrentItem();
        WishProductExtraImage extraImage = imageAdapter.getImageAt(currentPosition);
        // The strip needs an Image source with an uploader, a name and a medium-size profile URL;
        // any missing piece hides the whole strip.
        if (extraImage.getSourceType() != WishProductExtraImage.SourceType.Image
                || extraImage.getUploader() == null || extraImage.getUploader().getName() == null
                || extraImage.getUploader().getProfileImage() == null
                || extraImage.getUploader().getProfileImage().getUrlString(WishImage.ImageSize.MEDIUM) == null) {
            // necessary information is not present, so we need to hide the uploader section
            hideUploaderInfo();
        } else {
            uploaderContainer.setVisibility(View.VISIBLE);
            uploaderAvatar.setImage(extraImage.getUploader().getProfileImage());
            uploaderName.setText(extraImage.getUploader().getName());
            // With a size, the label carries the uploader's name and the size line shows; without
            // one the label reads the generic buyer string and the separate name view is shown
            // instead.
            if (extraImage.getSize() != null) {
                uploaderName.setVisibility(GONE);
                uploaderNameLabel.setText(extraImage.getUploader().getName());
                uploaderSizeText.setVisibility(View.VISIBLE);
                uploaderSizeText.setText(getResources().getString(R.string.uploader_size, extraImage.getSize()));
            } else {
                uploaderNameLabel.setText(getResources().getString(R.string.buyer));
                uploaderSizeText.setVisibility(View.GONE);
                uploaderName.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyImageSize(@NonNull View imageView, boolean hasVideo, boolean hasPreLoadImage) {

        // The preload case sizes with a null product, which gives aspect ratio 1 and skips the
        // original-height cap, so carousel and preload image share one box.
        int imageHeight;
        if (hasPreLoadImage) {
            imageHeight = computeImageHeight(null, getContext(), hasVideo);
        } else {
            imageHeight = computeImageHeight(product, getContext(), hasVideo);
        }

        // Tablets get a square box with width equal to height; phones fill the parent width.
        int imageWidth = ScreenUtils.isTablet(getContext()) ? imageHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        // Writes the view's existing layout params in place, so the view must already have params.
        imageView.getLayoutParams().height = imageHeight;
        imageView.getLayoutParams().width = imageWidth;
    }

    private void bindPreloadImage(@NonNull InitialWishProduct initialWishProduct, boolean hasVideo) {
        // Shows the initial image the fragment has before the full product arrives, fitted whole
        // with FIT_CENTER and dynamic scaling off.
        preloadImage.setVisibility(View.VISIBLE);
        preloadImage.setUseDynamicScaling(false);
        preloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preloadImage.setImageUrl(initialWishProduct.getProductImageUrl(), NetworkImageView.ImageType.NONE);
        applyImageSize(preloadImage, hasVideo, true);

        // Swiping stays off until hidePreloadImage removes this image, so the pager cannot move
        // underneath it.
        imageViewPager.disableSwipe();
    }

    private void updateImageContentDescription() {
        ProductMediaAdapter adapter = imageAdapter;
        // Each link of the chain is checked; when any is missing the previous content description
        // is kept, not cleared.
        if (adapter != null && adapter.getCurrentMedia() != null && imageAdapter.getCurrentMedia().getImage() != null
                && imageAdapter.getCurrentMedia().getImage().getAltText() != null) {
            imageViewPager.setContentDescription(imageAdapter.getCurrentMedia().getImage().getAltText());
        }
    }

    private void addOverviewFeatures(@NonNull List<WishOverviewFeatureOrdering.OverviewFeature> overviewFeatures,
                                     FeedSource feedSource) {
        // Both containers are emptied first, so a repeated call rebuilds the sections instead of
        // appending a second copy.
        featuresPrimary.removeAllViews();
        featuresSecondary.removeAllViews();

        // features listed after the main image go to the secondary container
        boolean primary = true;
        // Entries are handled in list order; a feature listed twice builds two views, and fields
        // such as colorSelector or recentReviewsView keep the last one built.
        for (int i = 0; i < overviewFeatures.size(); i++) {
            WishOverviewFeatureOrdering.OverviewFeature feature = overviewFeatures.get(i);
            // Null entries add nothing and do not change the target container.
            if (feature == null) {
                continue;
            }
            View featureView = null;
            switch (feature) {
                // MAIN_IMAGE adds no view; it only switches later sections to the secondary
                // container, e.g. [PRICING, MAIN_IMAGE, BADGES] puts pricing in primary and badges
                // in secondary.
                case MAIN_IMAGE:
                    primary = false;
                    break;
                case PRICING:
                    featureView = PriceView.create(getContext(), product, feedSource);
                    break;
                case STARS_RATING:
                    featureView = RatingSummaryView.create(getContext(), productDetailsFragment, product);
                    break;
                case COLOR_SELECTOR:
                    if (product.getVariation1SansomeList() != null) {
                        // The view model receives the color list before the selector view is
                        // created.
                        viewModel.setVariations(product.getVariation1SansomeList());
                        colorSelector = new VariationColorView(getContext());
                        featureView = colorSelector;
                    }
                    break;
                case SIZE_SELECTOR:
                    if (product.getVariation1SansomeSizeList() != null) {
                        viewModel.setSizes(product.getVariation1SansomeSizeList());
                        featureView = VariationSizeView.create(getContext(), product);
                        sizeSelector = (VariationSizeView) featureView;
                        // sizeSelector is kept for the add-to-cart check even for an empty list;
                        // only the size guide setup needs entries.
                        if (product.getVariation1SansomeSizeList().size() > 0) {
                            sizeSelector.setupSizeGuide(product.getSizeChart());
                        }
                    }
                    break;
                case BADGES:
                    featureView = BadgeListView.create(getContext(), productDetailsFragment, product);
                    break;
                case DISCOUNT_STRIPES:
                    featureView =
                        PromotionStripeContainer.createContainer(getContext(), productDetailsFragment, product);
                    break;
                case PARTNER_ONSITE_MESSAGE:
                    if (product.getPartnerOnsiteMessage() != null) {
                        PartnerOnsiteMessageView partnerOnsiteMessage = new PartnerOnsiteMessageView(getContext());
                        featureView = partnerOnsiteMessage;
                        partnerOnsiteMessage.setup(product);
                    }
                    break;
                case RECENT_REVIEWS:
                    // Kept in a field as the scroll target and for visible-rating tracking.
                    featureView = recentReviewsView =
                        ProductReviewsView.create(getContext(), productDetailsFragment, product);
                    break;
                case MERCHANT_INFO:
                    featureView = MerchantInfoView.Companion.create(getContext(),
                        productDetailsFragment, product);
                    break;
                case ITEM_SPECIFICATION:
                    featureView = ProductSpecificationsSection.createSection(getContext(), productDetailsFragment,
                            product, scrollView);
                    break;
                case ITEM_DESCRIPTION:
                    featureView = DescriptionView.create(getContext(), productDetailsFragment, product, scrollView);
                    break;
                case BUYER_GUARANTEE:
                    // Picks the first available source: the protection policy spec, then branded
                    // guarantee info, else the default guarantee view.
                    if (product.getBuyerProtectionPolicySpec() != null) {
                        featureView = LanviBexSectionView.create(getContext(),
                          product.getBuyerProtectionPolicySpec());
                    } else if (product.getBrandedBuyerGuaranteeInfo() != null) {
                        featureView = BrandedBuyerGuaranteeView.Companion.create(getContext(),
                                productDetailsFragment, product);
                    } else {
                        featureView = BuyerGuaranteeView.create(getContext(),
                            productDetailsFragment, product, scrollView);
                    }
                    break;
                case SHIPPING_DETAILS:
                    featureView =
                        DeliveryEstimateFeatureView.create(getContext(), productDetailsFragment, product, scrollView);
                    break;
                case VAT_CUSTOMS_TEXT:
                    featureView = VatCustomsLegalView.create(getContext(), productDetailsFragment, product, scrollView);
                    break;
                case RELATED_ITEMS_ROW:
                    // Kept so updateRelatedRow and refreshRelatedRow can add rows later.
                    featureView = relatedProductsRow =
                            RelatedProductsRowView.create(getContext(), productDetailsFragment, product);
                    break;
                case PROMOTION_BANNER:
                    featureView = PromoBannerFactory.createPromoBanner(productDetailsFragment, product);
                    break;
                case KLARNA_BANNER:
                    featureView = ProductImageView.createImage(getContext(), productDetailsFragment);
                    break;
                case SIZING_SUGGESTION:
                    featureView = SizingSuggestionsSectionView.create(getContext(), productDetailsFragment, product);
                    break;
                case REFERENCE_PRICE_BY_SELLER:
                    if (product.getReferencePriceBySellerTitle() != null &&
                            product.getReferencePriceBySellerText() != null) {
                        featureView = SellerReferencePriceView.create(
                                getContext(), productDetailsFragment, product, scrollView);
                    }
                    break;
                case ENGAGEMENT_REWARD:
                    featureView = BraleLioOverviewView.create(getContext(), product);
                    break;
                case BRAND_REDIRECT:
                    featureView = ZalvaRaOverviewView.create(getContext(), product);
                    break;
                case UGC_PHOTO:
                    // Kept so setUgcPhotoTracker and clearUgcPhotoState can reach it later.
                    ugcPhotoView = (ProductRatingMediaCarouselView) (featureView =
                        ProductRatingMediaCarouselView.Companion.create(getContext(), productDetailsFragment, product));
                    break;
                case HEADER_BANNER:
                    featureView = HeaderBannerFactory.createHeaderBanner(getContext(), product);
                    break;
                case BRAND_USER_REPORT_ISSUE:
                    featureView = ReportIssueView.create(getContext(), productDetailsFragment, product);
                    break;
                case INFO_IMAGE:
                    featureView = InfoImageView.createView(getContext(), product);
                    break;
                case CUSTOMER_POLICY:
                    if (product.getPolicySummarySection() != null) {
                        featureView = PolicySummaryView.Companion.create(getContext(), product.getPolicySummarySection());
                    }
                    break;
                case PROP_65_WARNING:
                    featureView = Prop65WarningLayout.create(getContext(), product, scrollView);
                    break;
                case RETURN_AND_REFUND_POLICY:
                    if (product.getReturnRefundPolicySpec() != null) {
                        featureView = ReturnRefundPolicyView.create(getContext(), product.getReturnRefundPolicySpec());
                    }
                    break;
                case AUTHENTIC_BRAND_POLICY:
                    if (product.getAuthenticBrandPolicySpec() != null) {
                        LanviBexSectionView policyView =
                            LanviBexSectionView.create(getContext(), product.getAuthenticBrandPolicySpec());
                        // The authentic-brand variant of the section shows its bottom sheet top
                        // title.
                        policyView.setBottomSheetTopTitleVisible(true);
                        featureView = policyView;
                    }
                    break;
                case RETURN_REFUND_POLICY_LABEL:
                    // This case adds a label without first checking the product for a policy spec.
                    ThemedTextView policyLabel = new ThemedTextView(getContext());
                    featureView = policyLabel;
                    WishTextViewSpec
                            .applyTextViewSpec(policyLabel, product.getPolicyTextViewSpec(), false);
                    break;
            }
            // Cases whose product data is missing leave featureView null and add nothing, as do
            // MAIN_IMAGE and any value without a case.
            if (featureView == null) {
                continue;
            }

            if (primary) {
                featuresPrimary.addView(featureView);
            } else {
                featuresSecondary.addView(featureView);
            }
        }

        // On tablets with at least one primary section, topLayout loses its top padding and the
        // primary container gets a medium bottom margin, other margins kept.
        if (topLayout != null && ScreenUtils.isTablet(getContext()) && featuresPrimary.getChildCount() > 0) {
            topLayout.setPadding(topLayout.getPaddingLeft(), 0, topLayout.getPaddingRight(),
                    topLayout.getPaddingBottom());
            ViewExtensionsKt.setMarginsNullable(featuresPrimary, ViewExtensionsKt.getMarginLeft(featuresPrimary),
                    ViewExtensionsKt.getMarginTop(featuresPrimary),
                    ViewExtensionsKt.getMarginRight(featuresPrimary),
                    ViewExtensionsKt.getDimensionPixelSize(featuresPrimary, R.dimen.padding_medium));
        }
    }

    private void setupImageCarousel(boolean hasVideo, final boolean hasPreLoadImage, final int startPosition) {
        // Sized before the adapter is attached, using the preload box whenever a preload image
        // exists.
        applyImageSize(imageViewPager, hasVideo, hasPreLoadImage);

        //keep more pages in memory when the product has a video
        if (product != null && product.getVideoInfo() != null) {
            // ViewPager keeps this many pages alive on each side of the current one.
            imageViewPager.setOffscreenPageLimit(3);
        }

        // The adapter calls back here through MediaListener for readiness and clicks, and also
        // uses this view as its player factory.
        imageAdapter = new ProductMediaAdapter(getContext(), this, product, startPosition, activity);
        imageAdapter.setPlayerFactory(this);
        imageViewPager.setAdapter(imageAdapter);
        // Listeners from an earlier setup are dropped so page changes are not handled twice.
        imageViewPager.clearOnPageChangeListeners();
        if (product != null) {
            imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // pass
                }

                @Override
                public void onPageSelected(int position) {
                    // Logged at most once: the first time a page other than 0 is selected.
                    if (position != 0 && !hasUserScrolled) {
                        hasUserScrolled = true;
                        EventLogger.logEventWithProduct(EventLogger.TrackingEvent.CLICK_SCROLL_MAIN_PRODUCT_IMAGE,
                                product.getProductId());
                    }

                    // The fragment keeps the index, and setupImageCarousel reads it to reopen the
                    // carousel on the same page.
                    productDetailsFragment.setCurrentMediaIndex(position);
                    // && binds tighter than ||, so this fires on the page just before
                    // startPosition (only when startPosition is not -1) or on the page just after
                    // it; e.g. startPosition 2 fires on pages 1 and 3.
                    if (startPosition != -1 && position == startPosition - 1
                        || position == startPosition + 1) {
                        imageAdapter.trackVideoWatched();
                    }

                    // refresh index buttons
                    imageIndexButton.setSecondText(String.format(getResources().getString(R.string.product_detail_image_index),
                            position + 1, imageAdapter.getCount()));

                    imageAdapter.setCurrentIndex(position);

                    photoVideoCapsule.setCurrentItemPosition(position);
                    photoVideoCapsule.setProduct(null,
                            ProductDetailsCapsuleButton.MediaCountType.PhotoVideoCount,
                            imageAdapter.getImageCount(), imageAdapter.getVideoCount());

                    // The impression trackers and the uploader strip all read the pager's current
                    // item, so they run after the selection has been recorded.
                    trackUgcImpression();
                    trackMerchantVideoImpression(position);
                    updateUploaderInfo();
                    updateImageContentDescription();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // pass
                }
            });
        }
        // Opens on the fragment's stored index, not on the adapter's start position.
        int startedIndex = productDetailsFragment.getCurrentMediaIndex();
        imageViewPager.setCurrentItem(startedIndex);
        // The starting page is checked here as well; since the impression is sent at most once, a
        // later selection of the same page sends nothing more.
        trackMerchantVideoImpression(startedIndex);

        updateImageContentDescription();
        // Starting on any page but the first drops the preload image at once, without the fade.
        if (productDetailsFragment.getCurrentMediaIndex() != 0) {
            hidePreloadImage(false);
        }
    }

    /**
     * Derives the media height in pixels from the screen width and an aspect ratio, then caps it
     * by the original image height, the screen height left after chrome and, on tablets, half the
     * screen width. Phone example: screenWidth 1080 and ratio 1.5 give 720; an original height of
     * 100 at density 3 is 300, the candidate max(540, 300) = 540 is below 720, so the height
     * becomes 540 before the screen-height cap.
     */
    public static int computeImageHeight(WishProduct product, @NonNull Context context, boolean hasVideo) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Width in pixels; dividing it by the aspect ratio gives the first height guess.
        int screenWidth = display.getWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        double aspectRatio = 1;
        if (product != null) {
            WishProductVideoInfo videoInfo = product.getVideoInfo();
            // A merchant video's aspect ratio takes precedence over the product image ratio.
            if (videoInfo != null && videoInfo.isMerchantVideo()) {
                aspectRatio = videoInfo.getAspectRatio();
            } else {
                aspectRatio = product.getAspectRatio();
            }
        }
        //the request image width will match the width of the view on the screen
        int imageHeight = (int) (screenWidth / aspectRatio);

        //compare with the original image height so the image is not scaled up too much
        int originalImageHeight = -1;
        if (product != null) {
            // Multiplied by display density; without a product it stays -1 and the cap below is
            // skipped.
            originalImageHeight = (int) (product.getOriginalImageHeight() * density);
        }

        //the image height on the screen should be at least half of the screen width
        int halfScreenWidth = screenWidth / 2;

        // Example: screenWidth 1080 and original 900 px give candidate 900; since 900 is not below
        // a 720 ratio height, 720 stays. The half-width floor keeps the cap at 540 or more.
        int candidateHeight = Math.max(halfScreenWidth, originalImageHeight);

        //candidate height must be smaller than the original height
        //a -1 original image height indicates we are using the preload image
        if (originalImageHeight != -1 && candidateHeight < imageHeight) {
            imageHeight = candidateHeight;
        }

        //leave some space for the views around the image
        int combinedHeightOfChrome =
                context.getResources().getDimensionPixelOffset(R.dimen.product_details_media_navbar_container_height);
        // A video adds chrome padding, and phones also reserve the overview feed container height.
        if (hasVideo) {
            combinedHeightOfChrome += context.getResources().getDimensionPixelOffset(R.dimen.pdp_video_chrome_padding_height);
        }

        if (!ScreenUtils.isTablet(context)) {
            combinedHeightOfChrome += context.getResources().getDimensionPixelOffset(R.dimen.product_details_overview_feed_container_height);
        }

        int minImageHeight = context.getResources().getDimensionPixelSize(R.dimen.product_details_image_min_height);

        // Never below the minimum height dimen, however short the display.
        int availableImageHeight = Math.max(display.getHeight() - combinedHeightOfChrome, minImageHeight);

        //make sure calculated image height is large enough but smaller than the screen
        imageHeight = Math.min(availableImageHeight, imageHeight);

        //for tablet we use square images
        if (ScreenUtils.isTablet(context)) {
            // Width at this height; when it reaches half the screen, the height is scaled by
            // halfScreen / width. Example: screenWidth 2000, height 1200, ratio 1 gives 1200 >=
            // 1000, so the height becomes 1200 * 1000 / 1200 = 1000; the compound *= narrows the
            // double result back to int.
            int idealWidthOnTablet = (int) (imageHeight * aspectRatio);

            //make sure width won't exceed half of screen width

            double halfScreen = screenWidth * 0.5;
            if (idealWidthOnTablet >= halfScreen) {
                imageHeight *= halfScreen / idealWidthOnTablet;
            }
        }

        return imageHeight;
    }

    /**
     * Entry point after setHeaderView. Records timings, shows the preload image when the fragment
     * has an initial product, and stops there while that product is still loading or has failed;
     * otherwise, for a non-null initialProduct, builds carousel, capsules, title, buttons and
     * feature sections and logs render time. A null initialProduct stops after the preload part.
     */
    public void setup(WishProduct initialProduct, int startedPosition, @NonNull ProductDetailsFragment fragment, @NonNull ImagePrefetcher videoController, @NonNull FeedSource heroFeedSource) {
        super.setup(initialProduct, startedPosition, fragment);
        startTime = System.currentTimeMillis();

        resizeFooter();
        // Feature containers stay hidden until addOverviewFeatures has filled them near the end of
        // setup.
        featuresPrimary.setVisibility(GONE);
        featuresSecondary.setVisibility(GONE);
        this.videoController = videoController;
        preloadImage.setVisibility(GONE);
        InitialWishProduct initialProductView = fragment.getInitialWishProduct();
        loadingView.setupPreload(productDetailsFragment, fragment.getInitialWishProduct());
        // While loading or after a failure only the preload image and preload title show, and no
        // render-time event is logged.
        if (fragment.getInitialWishProduct() != null) {
            bindPreloadImage(fragment.getInitialWishProduct(), fragment.hasVideo());
            if (fragment.isLoadingProduct() || fragment.isLoadingFailed()) {
                titleView.setupPreload(productDetailsFragment, fragment.getInitialWishProduct());
                hideUploaderInfo();
                return;
            }
        }
        // Preload time covers only the steps above.
        preloadEndTime = System.currentTimeMillis();

        if (initialProduct == null) {
            return;
        }
        renderStartTime = System.currentTimeMillis();
        // Each setup starts UGC impression tracking afresh.
        viewedPositions.clear();
        // Passing whether an initial product exists makes the carousel use the preload box size.
        setupImageCarousel(fragment.hasVideo(), initialProductView != null, productDetailsFragment.getStartPosition());

        if (product.getVideoInfo() != null) {
            videoCapsule.setVisibility(View.VISIBLE);
        }

        updateUploaderInfo();

        // Setup capsule button
        videoCapsule.setFragment(productDetailsFragment);
        videoCapsule.setProduct(initialProduct, ProductDetailsCapsuleButton.MediaCountType.PlayVideo);

        imageIndexButton.setFragment(productDetailsFragment);
        imageIndexButton.setProduct(initialProduct, ProductDetailsCapsuleButton.MediaCountType.ImageIndex);
        imageIndexButton.setSecondText(String.format(getResources().getString(R.string.product_detail_image_index),
                productDetailsFragment.getCurrentMediaIndex() + 1, imageAdapter.getCount()));

        // Both the video and the index capsules end hidden; the combined photo/video capsule below
        // shows the counts.
        videoCapsule.setVisibility(View.GONE);
        imageIndexButton.setVisibility(View.GONE);

        photoVideoCapsule.setFragment(productDetailsFragment);
        photoVideoCapsule.setVisibility(View.VISIBLE);
        photoVideoCapsule.setProduct(initialProduct, ProductDetailsCapsuleButton.MediaCountType.PhotoVideoCount,
                imageAdapter.getImageCount(), imageAdapter.getVideoCount());

        titleView.setupLoad(productDetailsFragment, product);
        buttonsView.setup(productDetailsFragment, product, this);
        WishTextViewSpec.applyTextViewSpec(urgencyTagline, product.getUrgencyBannerSpec());

        // On phones with a visible tagline, constraints are rewired so the tagline sits below the
        // buttons and the title below the tagline.
        if (urgencyTagline.getVisibility() == VISIBLE && !ScreenUtils.isTablet(getContext())) {
            // Anchor urgencyTagline to the buttons.
            ConstraintLayout.LayoutParams urgencyTaglineParams =
                    (ConstraintLayout.LayoutParams) urgencyTagline.getLayoutParams();
            urgencyTaglineParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            urgencyTaglineParams.topToBottom = R.id.overview_buttons_view;
            urgencyTagline.setLayoutParams(urgencyTaglineParams);

            // Anchor titleView to urgencyTagline.
            ConstraintLayout.LayoutParams titleParams =
                    (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.topToBottom = R.id.urgency_tagline_text_view;
            titleView.setLayoutParams(titleParams);
        }

        // Without a server ordering, every feature is built in enum declaration order, so
        // everything declared before MAIN_IMAGE lands in the primary container.
        WishOverviewFeatureOrdering featureOrdering = initialProduct.getOverviewFeatureOrdering();
        if (featureOrdering != null && featureOrdering.getOverviewFeatures() != null) {
            addOverviewFeatures(featureOrdering.getOverviewFeatures(), heroFeedSource);
        } else {
            addOverviewFeatures(
                    Arrays.asList(WishOverviewFeatureOrdering.OverviewFeature.values()),
                    heroFeedSource);
        }

        featuresPrimary.setVisibility(VISIBLE);
        featuresSecondary.setVisibility(VISIBLE);
        // Restores the saved scroll position once the content views exist.
        setupScroller(startedPosition);

        renderEndTime = System.currentTimeMillis();

        // Values are millisecond differences sent as strings, e.g. start 1000, preload end 1040,
        // render 1050 to 1300 give 40 and 250.
        Map<String, String> extras = new HashMap<>();
        //preload and postload are in milliseconds
        extras.put(preloadTimeKey, String.valueOf(preloadEndTime - startTime));
        extras.put(postloadTimeKey, String.valueOf(renderEndTime - renderStartTime));
        extras.put(isTabletKey, String.valueOf(ScreenUtil.isTablet()));
        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_RENDER_TIME, extras);
        showShareTooltip();

        // Without a badge the view keeps its layout visibility; with one, a click opens the badge
        // deep link only when one is present.
        if (initialProduct.getMFPBadge() != null) {
            discountBadge.setup(initialProduct.getMFPBadge());
            discountBadge.setVisibility(VISIBLE);
            if (initialProduct.getMFPBadge().getDeeplink() != null) {
                discountBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productDetailsFragment.getBaseActivity().startDeepLink(initialProduct.getMFPBadge().getDeeplink());
                    }
                });
            }
        }
    }

    public void showShareTooltip() {
        // Needs both the show flag and non-empty tooltip text.
        if (product.getShouldShowTooltip() && !TextUtils.isEmpty(product.getShareTooltipText())) {
            shareTooltipText.setText(product.getShareTooltipText());
            // Waits for a layout pass so the buttons are measured before the tooltip is placed;
            // the listener removes itself, so it runs once.
            buttonsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Tablets offset the tooltip by the scroll view's width; phones use 0.
                    int horizScrollOffset = ScreenUtils.isTablet(getContext()) ? scrollView.getWidth() : 0;
                    buttonsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    buttonsView.showShareTooltip(shareTooltipText, shareIcon, 0, true, horizScrollOffset);
                }
            });
        }
    }

    /**
     * Sends the event with product and merchant ids, plus video_id once refresh has recorded a
     * video page.
     */
    public void trackClickEvent(EventLogger.TrackingEvent e) {
        Map<String, String> extras = new HashMap<String, String>();
        if (hasVideoPlayed) {
            extras.put("video_id", currentVideoInfo.getVideoId());
        }
        extras.put("product_id", product.getProductId());
        extras.put("merchant_id", product.getMerchantId());
        e.sendWithExtras(extras);
    }

    private void hidePreloadImage(boolean hasAnimation) {
        // Returns at once when the image is already gone, so repeated calls from onMediaReady or
        // setupImageCarousel do nothing.
        if (preloadImage.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!hasAnimation) {
            preloadImage.setVisibility(View.GONE);
            imageViewPager.enableSwipe();
            return;
        }
        // Alpha is reset so the fade starts from opaque; the fade begins 200 ms later, lasts 100
        // ms, and only its end hides the image and enables swipe.
        preloadImage.setAlpha(1f);
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //the context could be destroyed in the mean time in the delay
                        if (getContext() == null) {
                            return;
                        }
                        preloadImage
                            .animate()
                            .alpha(0f)
                            .setDuration(100)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(
                                    @NonNull Animator animation) {
                                    preloadImage.setVisibility(View.GONE);
                                    imageViewPager.enableSwipe();
                                }
                            });
                    }
                }, 200);
    }

    private void hideUploaderInfo() {
        // Clears avatar and name as well; label and size text keep their last values.
        uploaderContainer.setVisibility(View.GONE);
        uploaderAvatar.setImage((WishImage) null);
        uploaderName.setText(null);
    }

    private void setupScroller(int startedPosition) {
        // This view receives the scroll callbacks, which onScrolled forwards to onPageScrolled2.
        scrollView.setScrollViewListener(this);
        // The base scroller setup, like the base handling in onPageScrolled2, is phone-only.
        if (!ScreenUtils.isTablet(getContext())) {
            setupScroller(scrollView);
        }
        // A saved bundle holds the index of the first visible content child; scrolling to it waits
        // for layout, when child positions are known.
        BaseBundle stateBundle = productDetailsFragment.getSavedState(startedPosition);
        if (stateBundle != null) {
            int firstItemPosition = stateBundle.getInt("SavedStateFirstItemPosition");
            scrollToImageOnLayout(firstItemPosition);
        }
    }

    private void trackMerchantVideoImpression(int position) {
        // Sends at most one merchant video impression per view instance.
        if (merchantVideoImpressed) {
            return;
        }
        // Positions at or past the adapter's count are ignored.
        if (imageAdapter == null || position >= imageAdapter.getCount()) {
            return;
        }

        WishProductExtraImage extraImage = imageAdapter.getImageAt(position);
        WishProductVideoInfo videoInfo = extraImage.getVideoInfo();
        // Only merchant videos count; other pages return without setting the flag, so a later
        // merchant video page can still send.
        if (videoInfo == null || !videoInfo.isMerchantVideo()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("position", String.valueOf(position));
        extras.put("video_url", videoInfo.getUrlString(null));
        extras.put("video_id", videoInfo.getVideoId());
        extras.put("merchant_id", videoInfo.getMerchantId());
        extras.put("product_id", product.getProductId());
        EventLogger.TrackingEvent.IMPRESSION_MERCHANT_VIDEO_PDP.sendWithExtras(extras);

        merchantVideoImpressed = true;
    }

    private void trackUgcImpression() {
        // Keyed by pager position, so each position is considered at most once between setups.
        int position = imageViewPager.getCurrentItem();
        WishProductExtraImage extraImage = imageAdapter.getImageAt(position);

        if (!viewedPositions.contains(position)) {
            // Only items with a rating id send an event, video or image by source type; items
            // without one are still marked viewed and not checked again.
            if (extraImage.getRatingId() != null) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("rating_id", extraImage.getRatingId());
                if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Video) {
                    EventLogger
                            .trackEventType(
                                    EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_UGC_VIDEO,
                                    product.getProductId(), extras);
                } else {
                    EventLogger
                            .trackEventType(
                                    EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_UGC_IMAGE,
                                    product.getProductId(), extras);
                }
            }

            viewedPositions.add(position);
        }
    }

    public void setUgcPhotoTracker(LoadMediaSourcesSuccessSpec successSpec) {
        // No-op unless a UGC_PHOTO section was built.
        if (ugcPhotoView != null) {
            ugcPhotoView.onMediaLoaded(successSpec);
        }
    }

    @Override
    public void onViewDetached() {
        // Calls resumeMedia, resumeAll and resumeChildren on the adapter, the controller and the
        // three containers that pauseMedia works on.
        if (imageAdapter != null) {
            imageAdapter.resumeMedia();
        }

        if (videoController != null) {
            videoController.resumeAll();
        }

        ViewVisibilityHelper.resumeChildren(overviewContainer);
        ViewVisibilityHelper.resumeChildren(featuresPrimary);
        ViewVisibilityHelper.resumeChildren(featuresSecondary);
    }

    /**
     * After the next layout pass, scrolls so the child at position in the scroll view's content
     * container sits at the top; the listener removes itself, so it acts once, and an index past
     * the last child scrolls nothing.
     */
    public void scrollToImageOnLayout(final int position) {
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Assumes the scroll view's first child is a ViewGroup, as
                        // getFirstItemPosition does.
                        ViewGroup container = (ViewGroup) scrollView.getChildAt(0);
                        View v = container.getChildAt(position);
                        if (v != null) {
                            int top = v.getTop();
                            scrollView.scrollTo(0, top);
                        }

                        ProductDetailsOverviewView.this.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Centers the view vertically: top 1000, bottom 1200 and a viewport of 800 give (2200 - 800) /
     * 2 = 700, putting the view's middle 1100 at 400, half the viewport. getTop and getBottom are
     * relative to the view's parent.
     */
    public void smoothScrollToView(@NonNull View view) {
        scrollView.smoothScrollTo(0, (view.getTop() + view.getBottom() - scrollView.getHeight()) / 2);
    }

    /**
     * Needs recentReviewsView, which exists only when a RECENT_REVIEWS section was built.
     */
    View.OnClickListener reviewsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            smoothScrollToView(recentReviewsView);
        }
    };

    //endregion

    //region ABSTRACT CLASS FUNCTION OVERRIDES
    @Override
    public void onPageScrolled2(int l, int t) {
        // Base scroll handling is phone-only; rating visibility tracking runs on both device
        // types.
        if (!ScreenUtils.isTablet(getContext())) {
            super.onPageScrolled2(l, t);
        }

        if (recentReviewsView != null) {
            recentReviewsView.trackVisibleRatings(scrollView);
        }
    }

    @Override
    public void onScrolled(int l, int t) {
        // Routes scroll view callbacks into the same handling as page scrolls.
        onPageScrolled2(l, t);
    }

    @Override
    public void cleanup() {
        // Pauses first, then releases the adapter.
        pauseMedia();
        if (imageAdapter != null) {
            imageAdapter.release();
        }
    }
    //endregion

    //region Lifecycle2 overrides
    @Override
    public void postOnDelayed(@NonNull Runnable runnable, int delayMillis) {
        // Posts through titleView, so the runnable runs on the main thread.
        titleView.postDelayed(runnable, delayMillis);
    }
    //endregion

    //region Refreshable overrides
    @Override
    public void refresh() {
        // Only the first video page seen is recorded; once true, later calls change nothing.
        if (hasVideoPlayed == false) {
            int position = imageViewPager.getCurrentItem();
            WishProductExtraImage extraImage = imageAdapter.getImageAt(position);
            // Image pages leave the state unchanged.
            if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Video) {
                currentVideoInfo = extraImage.getVideoInfo();
                hasVideoPlayed = true;
            }
        }
    }
    //endregion

    //region ProductDetailsPageView overrides
    @Override
    public void setHeaderView(@NonNull View view) {
        // Must run before setup: every child view used elsewhere is looked up here from the header
        // layout.
        super.setHeaderView(view);

        topLayout = (LinearLayout) headerView.
                findViewById(R.id.product_details_overview_top_container);
        featuresPrimary = (LinearLayout) headerView.findViewById(R.id.overview_content_features_primary_container_main);
        featuresSecondary = (LinearLayout) headerView.findViewById(R.id.overview_content_features_secondary_container_main);
        scrollView = headerView.findViewById(R.id.overview_scroll_view);
        urgencyTagline = headerView.findViewById(R.id.urgency_tagline_text_view);
        buttonsView = headerView.findViewById(R.id.overview_buttons_view);
        loadingView = headerView.findViewById(R.id.product_details_loading_view);
        titleView = headerView.findViewById(R.id.overview_content_title_container);
        wishlistCheckmark = headerView.findViewById(R.id.overview_wishlist_checkmark);
        overviewContainer = headerView.findViewById(R.id.overview_container);
        // footerView is a base-class field; here it points at the divider below the overview.
        footerView = headerView.findViewById(R.id.pdp_overview_footer_section_divider);

        shareTooltipText = headerView.findViewById(R.id.share_tooltip_text);
        shareIcon = headerView.findViewById(R.id.share_tooltip_image_view);

        discountBadge = headerView.findViewById(R.id.overview_media_discount_badge);
        preloadImage = (NetworkImageView) headerView.findViewById(R.id.product_overview_preload_image);

        uploaderContainer = headerView.findViewById(R.id.overview_media_uploader);
        uploaderAvatar = headerView.findViewById(R.id.overview_media_uploader_avatar);
        uploaderName = headerView.findViewById(R.id.overview_media_uploader_name);
        uploaderNameLabel = headerView.findViewById(R.id.overview_media_uploader_name_text);
        uploaderSizeText = headerView.findViewById(R.id.overview_media_uploader_size);

        imageIndexButton =
                (ProductDetailsCapsuleButton) headerView.findViewById(R.id.image_index_button);
        imageViewPager = (SafeViewPager) headerView.findViewById(R.id.product_details_media_container);

        videoCapsule = headerView.findViewById(R.id.video_capsule_button);
        photoVideoCapsule = headerView.findViewById(R.id.photo_video_capsule_button);

        // The uploader avatar is drawn as a circle.
        uploaderAvatar.setCircleCrop(true);
        sectionDivider = headerView.findViewById(R.id.product_details_overview_divider);
        // Null-checked because the header layout may lack the divider.
        if (sectionDivider != null) {
            sectionDivider.setVisibility(VISIBLE);
        }

        // Default controller until setup replaces it with the caller's.
        videoController = new ImagePrefetcher();

        imageViewPager.setTag("IMAGE_CAROUSEL");
    }

    //endregion

    //region ProductMediaAdapter.MediaListener implementation
    @Override
    public void onMediaReady() {
        // Ready media fades out the preload image.
        hidePreloadImage(true);
    }
    //endregion

    //region Scroll state

    @Override
    public int getCurrentScrollY() {
        // 0 before setHeaderView has run.
        return scrollView != null ? scrollView.getScrollY() : 0;
    }

    @Override
    public int getFirstItemPosition() {
        // Returns the first child whose bottom lies below the scroll offset, the topmost child
        // still visible; e.g. bottoms 300, 800, 1400 with scrollY 500 give 1. Returns 0 when empty
        // or when scrolled past every child.
        if (scrollView.getChildCount() > 0) {
            ViewGroup container = (ViewGroup) scrollView.getChildAt(0);
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                int bottom = container.getChildAt(i).getBottom();
                if (bottom > scrollView.getScrollY()) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        // Loading content layout differs between tablet and phone.
        return ScreenUtils.isTablet(getContext())
                ? R.layout.product_details_overview_loading_content_tablet
                : R.layout.product_details_overview_loading_content;
    }

    //endregion

    //region Listener overrides
    @Override
    public void onShow() {
        // The event depends on whether refresh has recorded a video page.
        if (hasVideoPlayed) {
            trackClickEvent(EventLogger.TrackingEvent.CLICK_PDP_WISH_LIST_AFTER_WATCH_VIDEOS);
        } else {
            trackClickEvent(EventLogger.TrackingEvent.CLICK_VIDEOS_WISH_LIST_FROM_PDP);
        }
    }

    @Override
    public void setWishlistState(boolean isWishing) {
        // Updates both the button and the checkmark overlay with the same state.
        buttonsView.updateWishlistButton(isWishing);
        wishlistCheckmark.showIfAlreadyWishing(product, isWishing);
    }

    @Override
    public void onMediaClicked(int position) {
        // The fragment opens the full viewer at the tapped position.
        productDetailsFragment.openMediaViewer(position);
    }

    public void updateRelatedRow(@NonNull ProductDetailsRelatedRowSpec spec) {
        // No-op when no RELATED_ITEMS_ROW section was built.
        if (relatedProductsRow != null) {
            relatedProductsRow.addExpressRow(productDetailsFragment, spec);
        }
    }

    @Override
    public void pauseMedia() {
        // The adapter is destroyed and then asked to track watched video, before controller and
        // containers pause.
        if (imageAdapter != null) {
            imageAdapter.destroy();
            imageAdapter.trackVideoWatched();
        }

        if (videoController != null) {
            videoController.pauseAll();
        }

        // The same three containers that onViewDetached resumes.
        ViewVisibilityHelper.pauseChildren(overviewContainer);
        ViewVisibilityHelper.pauseChildren(featuresPrimary);
        ViewVisibilityHelper.pauseChildren(featuresSecondary);
    }

    public void refreshRelatedRow(@NonNull ProductDetailsRelatedRowSpec spec) {
        // No-op when no RELATED_ITEMS_ROW section was built.
        if (relatedProductsRow != null) {
            relatedProductsRow.addBoostRow(productDetailsFragment, spec);
        }
    }

    @Override
    public void onHide() {
        // The event depends on whether refresh has recorded a video page.
        if (hasVideoPlayed) {
            trackClickEvent(EventLogger.TrackingEvent.CLICK_PDP_SHARE_AFTER_WATCH_VIDEOS);
        } else {
            trackClickEvent(EventLogger.TrackingEvent.CLICK_VIDEOS_SHARE_FROM_PDP);
        }
    }

    public boolean isReadyToAddToCart() {

        // Logged whenever a video page was seen, even if the checks below then block the add.
        if (hasVideoPlayed) {
            trackClickEvent(EventLogger.TrackingEvent.CLICK_PDP_ATC_AFTER_WATCH_VIDEOS);
        }

        // Color is checked before size; the first missing choice scrolls to its selector, recolors
        // its text and returns false. Color needs a non-empty option list, size only an existing
        // selector.
        if (viewModel.getColorOptionsLiveData().getValue() != null && viewModel.getColorOptionsLiveData().getValue().size()>0 &&
                viewModel.getSelectedColorValue() == null && colorSelector != null){
            this.smoothScrollToView(colorSelector);
            colorSelector.applyTextColors();
            return false;
        }

        if (viewModel.getSelectedSizeValue() == null && sizeSelector != null) {
            this.smoothScrollToView(sizeSelector);
            sizeSelector.applyDefaultTextColors();
            return false;
        }

        // True when each selector that was built has a selected value.
        return true;
    }

    public void clearUgcPhotoState() {
        // No-op unless a UGC_PHOTO section was built.
        if (ugcPhotoView != null) {
            ugcPhotoView.setGone();
        }
    }

    //endregion
}
