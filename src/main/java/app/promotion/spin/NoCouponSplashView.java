/*
 * Builds a full-screen splash that has no coupon and fills it from a SplashSpec: a title block, an
 * optional promo block with a divider, bottom promo text, an optional footer link, up to two
 * buttons and an optional horizontal product row. Construction inflates the layout and caches the
 * views, and setup then styles them, decides which blocks show and sets the margins. It also binds
 * the click handlers. The handlers for the buttons and footer reach the activity through the
 * dialog's runWithActivity, open any non-blank deeplink and then dismiss. The product adapter is
 * built the same way from the activity. Without a dialog, only the close click and the product
 * impression event do anything, and both only log.
 */
package app.promotion.spin;

import app.featurelink.Deeplink;

import app.featurelink.DeeplinkNavigator;

import analytics.EventLogger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import app.feed.promo.ProductSplashFeed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishPromotionNoCouponSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import crashreporting.CrashReporter;

import app.elvelin.ElveLinHelpers;

import java.util.List;
import java.util.Map;

import app.fonts.ColorUtil;
import app.fonts.ScreenUtils;

import spans.Recyclable;

import app.orderconfirmed.ui.ProductRowAdapter;

public class NoCouponSplashView extends ScrollView implements Recyclable, BaseDialogFragment.ConfigChangeListener {
    /**
     * Null for both Context constructors; every path that dismisses, navigates or creates the
     * product adapter checks it or is reached only through it.
     */
    private BaseDialogFragment<BaseActivity> dialog;

    private ScrollView scrollView;
    private FrameLayout container;
    private NetworkImageView backgroundImage;
    private LottieAnimationView animationView;
    private AutoReleasableImageView closeIcon;
    private HorizontalListView productList;

    private ThemedTextView title;
    private ThemedTextView subtitle;
    private ThemedTextView promoHeader;
    private ThemedTextView promoText;
    private ThemedTextView promoSubtext;
    private View divider;
    private Button mainButton;
    private Button secondaryButton;
    private ThemedTextView footerText;
    private ThemedTextView footerDeeplinkText;
    private ViewGroup promoContainer;
    private ThemedTextView promoBottomText;
    private ThemedTextView promoBottomSubtext;

    public NoCouponSplashView(@NonNull final Context context) {
        super(context);
        inflateViews();
    }

    public NoCouponSplashView(@NonNull final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    /**
     * The dialog is assigned after inflation; inflateViews does not read it, so the order is
     * harmless.
     */
    public NoCouponSplashView(@NonNull BaseDialogFragment dialog) {
        super(dialog.getContext());
        inflateViews();
        this.dialog = dialog;
    }

    /**
     * With no dialog nothing happens at all, not even the tracking event, unlike the close path,
     * which always logs.
     */
    private void openDeeplinkWithTracking(final String deeplink, final EventLogger.TrackingEvent event,
                                          final Map<String, String> trackingData) {
        if (dialog != null) {
            dialog.runWithActivity(activity -> trackAndOpenDeeplink(event, trackingData, deeplink, activity));
        }
    }

    private void trackCloseAndDismiss(final Map<String, String> trackingData) {
        EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_X.sendWithExtras(trackingData);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void runFooterAction(@NonNull WishPromotionNoCouponSpec.SplashSpec spec) {
        if (dialog != null) {
            dialog.runWithActivity(activity -> openFooterDeeplink(spec, activity));
        }
    }

    /**
     * A null event skips tracking, and a blank deeplink skips navigation; the dialog is dismissed
     * in every case, including after navigating.
     */
    private void trackAndOpenDeeplink(EventLogger.TrackingEvent event,
                                      Map<String, String> trackingData,
                                      String deeplink,
                                      BaseActivity activity) {
        if (event != null) {
            event.sendWithExtras(trackingData);
        }

        if (deeplink != null && deeplink.trim().length() > 0) {
            DeeplinkNavigator.open(activity, new Deeplink(deeplink));
        }

        dialog.dismiss();
    }

    /**
     * The footer link sends no tracking event, and it dismisses whether or not a deeplink was
     * opened.
     */
    private void openFooterDeeplink(WishPromotionNoCouponSpec.SplashSpec spec, BaseActivity activity) {
        final String deeplink = spec.getFooterDeeplink();
        if (deeplink != null && deeplink.trim().length() > 0) {
            DeeplinkNavigator.open(activity, new Deeplink(deeplink));
        }

        dialog.dismiss();
    }

    /**
     * Lambda targets that bind the spec and tracking map captured in setup to each click.
     */
    private void onFooterClicked(final WishPromotionNoCouponSpec.SplashSpec spec, View view) {
        runFooterAction(spec);
    }

    private void onCloseClicked(Map<String, String> trackingMap, View view) {
        trackCloseAndDismiss(trackingMap);
    }

    private void onMainButtonClicked(final WishPromotionNoCouponSpec.SplashSpec spec,
                                     Map<String, String> trackingMap, View view) {
        openDeeplinkWithTracking(spec.getButtonDeeplink(), EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_BUTTON,
                trackingMap);
    }

    private void onSecondaryButtonClicked(final WishPromotionNoCouponSpec.SplashSpec spec,
                                          Map<String, String> trackingMap, View view) {
        openDeeplinkWithTracking(spec.getSecondaryButtonDeeplink(),
                EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_SECONDARY_BUTTON, trackingMap);
    }

    /**
     * Supplies the layout that inflateViews inflates.
     */
    public int getLayoutResourceId() {
        return R.layout.view_no_coupon_splash;
    }

    /**
     * The click listener is bound to the list before the adapter is set on it.
     */
    private void showProducts(final List products, Map<String, String> trackingMap, BaseActivity activity) {
        ProductRowAdapter adapter = new ProductSplashFeed(activity, products, trackingMap);
        adapter.bindItemClickListener(productList);

        productList.setAdapter(adapter, true);
    }

    /**
     * Lottie success listener: shows the animation and hides the static background.
     */
    private void showAnimation(com.airbnb.lottie.LottieComposition lottieComposition) {
        animationView.setComposition(lottieComposition);
        animationView.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
    }

    /**
     * Lottie failure listener: records the error, then falls back to the background URL if the
     * spec has one.
     */
    private void onAnimationFailed(final WishPromotionNoCouponSpec.SplashSpec spec, Throwable throwable) {
        CrashReporter.INSTANCE.recordException(
                new Exception("Failed to load Lottie Animation from url " + throwable.getMessage()));

        // Fall back to the static background image
        if (spec.getBackgroundImageUrl() != null) {
            backgroundImage.setImage(new WishImage(spec.getBackgroundImageUrl()));
        }
    }

    @Override
    public void releaseImages() {
        if (backgroundImage != null) {
            backgroundImage.releaseImages();
        }
    }

    @Override
    public void refresh() {
        // Forces the scroll view to the screen height; throws if inflation failed and scrollView
        // is null.
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(getContext());
        scrollView.setLayoutParams(params);
    }

    /**
     * Returns null and leaves every field null when no inflater is available; otherwise it returns
     * the root, which is this view, since the layout is attached to it.
     */
    public View inflateViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }

        final View view = inflater.inflate(getLayoutResourceId(), this);
        setFillViewport(true);
        backgroundImage = view.findViewById(R.id.no_coupon_splash_background_image);
        animationView = view.findViewById(R.id.no_coupon_splash_animation);
        closeIcon = view.findViewById(R.id.no_coupon_splash_close);
        title = view.findViewById(R.id.no_coupon_splash_title);
        subtitle = view.findViewById(R.id.no_coupon_splash_subtitle);
        promoHeader = view.findViewById(R.id.no_coupon_splash_promo_header);
        promoText = view.findViewById(R.id.no_coupon_splash_promo_text);
        promoSubtext = view.findViewById(R.id.no_coupon_splash_promo_subtext);
        divider = view.findViewById(R.id.no_coupon_splash_divider);
        mainButton = view.findViewById(R.id.no_coupon_splash_button);
        secondaryButton = view.findViewById(R.id.no_coupon_splash_secondary_button);
        scrollView = view.findViewById(R.id.no_coupon_splash_scroll_view);
        container = view.findViewById(R.id.no_coupon_splash_container);
        footerText = view.findViewById(R.id.no_coupon_splash_footer);
        footerDeeplinkText = view.findViewById(R.id.no_coupon_splash_footer_deeplink);
        productList = view.findViewById(R.id.no_coupon_splash_product_list);
        promoContainer = view.findViewById(R.id.no_coupon_splash_promo_container);
        promoBottomText = view.findViewById(R.id.no_coupon_splash_promo_bottom_text);
        promoBottomSubtext = view.findViewById(R.id.no_coupon_splash_promo_bottom_subtext);

        return view;
    }

    @Override
    public void restoreImages() {
        if (backgroundImage != null) {
            backgroundImage.restoreImages();
        }
    }

    public void setup(@NonNull WishPromotionNoCouponSpec.SplashSpec spec, final Map<String, String> trackingData) {

        // Falls back to blue when the colour can't be parsed, and keeps the layout colour when
        // none is given.
        if (spec.getBackgroundColor() != null) {
            int backgroundColor = ColorUtil.parseColorOrDefault(spec.getBackgroundColor(), Color.BLUE);
            container.setBackgroundColor(backgroundColor);
        }

        refresh();

        final String backgroundUrl = spec.getBackgroundImageUrl();
        if (spec.getAnimatedSplashUrl() != null) {
            setupAnimation(spec);
        } else if (backgroundUrl != null) {
            backgroundImage.setImage(new WishImage(backgroundUrl));
        }

        // White is the fallback here. The divider takes the colour as its background, while the
        // footer texts and both buttons are not recoloured.
        if (spec.getTextColor() != null) {
            int textColorResource = ColorUtil.parseColorOrDefault(spec.getTextColor(), Color.WHITE);
            title.setTextColor(textColorResource);
            subtitle.setTextColor(textColorResource);
            promoHeader.setTextColor(textColorResource);
            promoText.setTextColor(textColorResource);
            promoSubtext.setTextColor(textColorResource);
            closeIcon.setColorFilter(textColorResource);
            divider.setBackgroundColor(textColorResource);
            promoBottomText.setTextColor(textColorResource);
            promoBottomSubtext.setTextColor(textColorResource);
        }

        WishTextViewSpec.applyTextViewSpec(title, spec.getTitle());
        WishTextViewSpec.applyTextViewSpec(subtitle, spec.getSubtitle());
        WishTextViewSpec.applyTextViewSpec(promoHeader, spec.getPromoHeader());
        WishTextViewSpec.applyTextViewSpec(promoText, spec.getPromoText());
        WishTextViewSpec.applyTextViewSpec(promoSubtext, spec.getPromoSubtext());
        // The promo block hides only when all three specs are empty; e.g. an empty header with a
        // non-empty promo text keeps it visible.
        if (WishTextViewSpec.isEmpty(spec.getPromoHeader()) && WishTextViewSpec.isEmpty(spec.getPromoText()) &&
                WishTextViewSpec.isEmpty(spec.getPromoSubtext())) {
            promoContainer.setVisibility(GONE);
        } else {
            promoContainer.setVisibility(VISIBLE);
        }

        // This check uses a non-null test rather than isEmpty, so a header spec that is present
        // but empty still shows the divider when the flag is set.
        if (spec.getPromoHeader() != null && spec.isDividerVisible()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        WishTextViewSpec.applyTextViewSpec(promoBottomText, spec.getPromoBottomText());
        WishTextViewSpec.applyTextViewSpec(promoBottomSubtext, spec.getPromoBottomSubtext());

        // Starts at sixteen_padding and grows to twenty_padding when a footer text is present; the
        // same value becomes the bottom margin of the footer link and of the last button.
        int lastButtonMarginBottom = getResources().getDimensionPixelSize(R.dimen.sixteen_padding);
        // Only ever set VISIBLE here; without footer text the view keeps the visibility it had
        // from the layout.
        if (spec.getFooterText() != null) {
            lastButtonMarginBottom = getResources().getDimensionPixelSize(R.dimen.twenty_padding);
            WishTextViewSpec.applyTextViewSpec(footerText, spec.getFooterText());
            footerText.setVisibility(View.VISIBLE);
        }
        if (spec.getFooterDeeplinkText() != null) {
            // The cast assumes the footer link sits directly inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerDeeplinkText.getLayoutParams();
            params.setMargins(0, 0, 0, lastButtonMarginBottom);
            footerDeeplinkText.setLayoutParams(params);

            WishTextViewSpec.applyTextViewSpec(footerDeeplinkText, spec.getFooterDeeplinkText());
            // OR-ing in the flag underlines the link while keeping any paint flags the text spec
            // set.
            footerDeeplinkText.setPaintFlags(footerDeeplinkText.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            footerDeeplinkText.setVisibility(View.VISIBLE);

            // The footer link is only clickable when a footer text spec exists; otherwise it gets
            // no listener.
            footerDeeplinkText.setOnClickListener(v -> onFooterClicked(spec, v));
        }

        WishTextViewSpec mainButtonSpec = spec.getMainButton();
        WishTextViewSpec.applyTextViewSpec(mainButton, mainButtonSpec, false);
        if (mainButtonSpec != null && mainButtonSpec.getBackgroundColor() != null
                && mainButton.getBackground() != null) {
            // A fallback of 0 means an unparsable or fully transparent colour leaves the button as
            // is; MULTIPLY tints the mutated drawable instead of replacing it.
            int buttonColor = ColorUtil.parseColorOrDefault(mainButtonSpec.getBackgroundColor(), 0);
            if (buttonColor != 0) {
                mainButton.getBackground().mutate().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            }
        }

        WishTextViewSpec secondaryButtonSpec = spec.getSecondaryButton();
        WishTextViewSpec.applyTextViewSpec(secondaryButton, secondaryButtonSpec, false);
        if (secondaryButtonSpec != null && secondaryButtonSpec.getBackgroundColor() != null
                && secondaryButton.getBackground() != null) {
            // Same tinting rule as the main button, applied to the secondary button's own mutated
            // drawable.
            int buttonColor = ColorUtil.parseColorOrDefault(secondaryButtonSpec.getBackgroundColor(), 0);
            if (buttonColor != 0) {
                secondaryButton.getBackground().mutate().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            }
        }

        // The bottom-most visible button carries the bottom margin
        View lastButton = mainButton;
        // Only the secondary button gets a top gap. Its visibility is read after its spec was
        // applied, so this depends on what applyTextViewSpec left it as.
        int buttonTopMargin = 0;
        if (secondaryButton.getVisibility() == View.VISIBLE) {
            lastButton = secondaryButton;
            buttonTopMargin = getResources().getDimensionPixelSize(R.dimen.eight_padding);
        }
        // Assumes a LinearLayout parent. E.g. with footer text and a visible secondary button,
        // that button gets margins of 0, eight_padding, 0, twenty_padding, and the main button's
        // margins are left as they were.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastButton.getLayoutParams();
        params.setMargins(0, buttonTopMargin, 0, lastButtonMarginBottom);
        lastButton.setLayoutParams(params);

        // Built once and shared by the close, button and product handlers.
        final Map<String, String> trackingMap = ElveLinHelpers.withHomepageDefaults(trackingData);

        closeIcon.setOnClickListener(v -> onCloseClicked(trackingMap, v));

        mainButton.setOnClickListener(v -> onMainButtonClicked(spec, trackingMap, v));

        secondaryButton.setOnClickListener(v -> onSecondaryButtonClicked(spec, trackingMap, v));

        // A raw List is passed through untouched to the adapter; null and empty both hide the row.
        final List products = spec.getProducts();
        if (products == null || products.isEmpty()) {
            productList.setVisibility(View.GONE);
        } else {
            // The impression is sent as soon as products exist, even when no dialog will ever
            // build the adapter.
            EventLogger.TrackingEvent.IMPRESSION_PRODUCT_PROMO_SPLASH.sendWithExtras(trackingMap);
            // Creating the adapter waits for the activity (with no dialog, none is created), but the
            // row is made visible right away.
            if (dialog != null) {
                dialog.runWithActivity(activity -> showProducts(products, trackingMap, activity));
            }
            productList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the composition from the URL and attaches the success and failure listeners to the
     * task; the spec is captured so the failure path can fall back to its background image.
     */
    public void setupAnimation(@NonNull final WishPromotionNoCouponSpec.SplashSpec spec) {
        LottieTask composition = com.airbnb.lottie.LottieCompositionFactory.fromUrl(getContext(), spec.getAnimatedSplashUrl());
        composition.addListener((com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition>) this::showAnimation);
        composition.addFailureListener((com.airbnb.lottie.LottieListener<Throwable>) throwable -> onAnimationFailed(spec, throwable));
    }
}
