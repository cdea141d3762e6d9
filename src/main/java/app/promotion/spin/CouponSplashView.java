/*
 * Builds a full-screen coupon splash and fills it from a SplashSpec. Construction inflates the
 * layout and caches every child view, and setup then applies colours, text specs and either a
 * Lottie animation or a static background image. It also wires the close icon and main button,
 * whose clicks log an event with tracking data enriched once by withHomepageDefaults. The dialog
 * is only set by the BaseDialogFragment constructor, so views built from a bare Context log clicks
 * but never dismiss or navigate. setup reads the cached view fields without null checks, so it
 * needs inflation to have succeeded.
 */
package app.promotion.spin;

import app.featurelink.Deeplink;

import app.featurelink.DeeplinkNavigator;

import analytics.EventLogger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishPromotionCouponSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import crashreporting.CrashReporter;

import app.elvelin.ElveLinHelpers;

import java.util.Map;

import app.fonts.ColorUtil;
import app.fonts.ScreenUtils;

import spans.Recyclable;

public class CouponSplashView extends ScrollView implements Recyclable, BaseDialogFragment.ConfigChangeListener {
    /**
     * Owning dialog, null unless the BaseDialogFragment constructor was used; dismissing and
     * deeplink navigation both go through it.
     */
    private BaseDialogFragment dialog;
    private NetworkImageView backgroundImage;
    private LottieAnimationView animationView;
    private AutoReleasableImageView closeIcon;
    private ThemedTextView title;
    private ThemedTextView subtitle;
    private ThemedTextView body;
    private ThemedTextView promoCode;
    private ThemedTextView expiryText;
    private Button mainButton;
    private FrameLayout container;
    private ScrollView scrollView;

    public CouponSplashView(final Context context) {
        super(context);
        inflateViews();
    }

    /**
     * The close event is sent even when there is no dialog; only the dismiss is skipped.
     */
    private void trackCloseAndDismiss(final Map<String, String> trackingData) {
        EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_X.sendWithExtras(trackingData);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * If no inflater is returned, every view field stays null. releaseImages and restoreImages check
     * backgroundImage for this case.
     */
    private void inflateViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Inflating with this view as the root attaches the layout as its children and returns
        // this view, so the lookups below search the inflated hierarchy.
        final View view = inflater.inflate(R.layout.view_coupon_splash, this);
        // Stretches the content to the viewport height when it is shorter than the screen, so the
        // background fills it.
        setFillViewport(true);
        scrollView = view.findViewById(R.id.coupon_splash_scroll_view);
        container = view.findViewById(R.id.coupon_splash_container);
        backgroundImage = view.findViewById(R.id.coupon_splash_background_image);
        animationView = view.findViewById(R.id.coupon_splash_animation);
        closeIcon = view.findViewById(R.id.coupon_splash_close);
        title = view.findViewById(R.id.coupon_splash_title);
        subtitle = view.findViewById(R.id.coupon_splash_subtitle);
        body = view.findViewById(R.id.coupon_splash_body);
        promoCode = view.findViewById(R.id.coupon_splash_promo_code);
        expiryText = view.findViewById(R.id.coupon_splash_expiry);
        mainButton = view.findViewById(R.id.coupon_splash_button);
    }

    /**
     * Success listener for the Lottie task: reveals the animation and hides the static background
     * so the two never show together.
     */
    private void showAnimation(com.airbnb.lottie.LottieComposition lottieComposition) {
        animationView.setComposition(lottieComposition);
        animationView.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
    }

    /**
     * Failure listener for the Lottie task; the error is recorded and the static image is loaded
     * only if the spec also carries a background URL.
     */
    private void onAnimationFailed(final WishPromotionCouponSpec.SplashSpec spec, Throwable throwable) {
        CrashReporter.INSTANCE.recordException(
                new Exception("Failed to load Lottie Animation from url " + throwable.getMessage()));

        // Fall back to the static background image
        if (spec.getBackgroundImageUrl() != null) {
            backgroundImage.setImage(new WishImage(spec.getBackgroundImageUrl()));
        }
    }

    private void openButtonDeeplink(
            final WishPromotionCouponSpec.SplashSpec spec, final Map<String, String> trackingData) {
        if (dialog != null) {
            // Tracking and navigation run inside the callback that runWithActivity is given, and
            // they are skipped entirely when there is no dialog.
            dialog.runWithActivity(new BaseFragment.ActivityCallback<BaseActivity>() {
                @Override
                public void accept(@NonNull BaseActivity activity) {
                    final String deeplink = spec.getButtonDeeplink();
                    EventLogger.TrackingEvent.CLICK_PROMO_SPLASH_BUTTON.sendWithExtras(trackingData);

                    // A null, empty or whitespace-only deeplink dismisses the dialog instead; when
                    // a deeplink is opened, this method does not dismiss.
                    if (deeplink != null && deeplink.trim().length() > 0) {
                        DeeplinkNavigator.open(activity, new Deeplink(deeplink));
                    } else {
                        // Close the dialog.
                        dialog.dismiss();
                    }
                }
            });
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
        // Pins the inner scroll view to the full screen height, e.g. a 1920 px tall screen gives a
        // height of 1920; throws if inflation failed and scrollView is null.
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(getContext());
        scrollView.setLayoutParams(params);
    }

    @Override
    public void restoreImages() {
        if (backgroundImage != null) {
            backgroundImage.restoreImages();
        }
    }

    public void setup(@NonNull WishPromotionCouponSpec.SplashSpec spec, final Map<String, String> trackingData) {

        // An unparsable colour falls back to blue; a null colour leaves the layout's own
        // background untouched.
        if (spec.getBackgroundColor() != null) {
            int backgroundColor = ColorUtil.parseColorOrDefault(spec.getBackgroundColor(), Color.BLUE);
            container.setBackgroundColor(backgroundColor);
        }

        refresh();

        final String backgroundUrl = spec.getBackgroundImageUrl();
        // An animation URL takes priority, so the background URL is then used only by the failure
        // fallback.
        if (spec.getAnimatedSplashUrl() != null) {
            setupAnimation(spec);
        } else if (backgroundUrl != null) {
            backgroundImage.setImage(new WishImage(backgroundUrl));
        }

        // An unparsable text colour falls back to white; the same value also tints the promo code
        // background and the close icon.
        if (spec.getTextColor() != null) {
            int textColorResource = ColorUtil.parseColorOrDefault(spec.getTextColor(), Color.WHITE);
            title.setTextColor(textColorResource);
            subtitle.setTextColor(textColorResource);
            body.setTextColor(textColorResource);
            promoCode.setTextColor(textColorResource);
            if(promoCode.getBackground() != null){
                promoCode.getBackground().setColorFilter(textColorResource, PorterDuff.Mode.MULTIPLY);
            }
            // Clears the promo code's compound drawables, but only when a text colour is given.
            promoCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            expiryText.setTextColor(textColorResource);
            closeIcon.setColorFilter(textColorResource);
        }

        WishTextViewSpec.applyTextViewSpec(title, spec.getTitle());
        WishTextViewSpec.applyTextViewSpec(subtitle, spec.getSubtitle());
        WishTextViewSpec.applyTextViewSpec(body, spec.getBody());
        WishTextViewSpec.applyTextViewSpec(promoCode, spec.getPromoCode());
        WishTextViewSpec.applyTextViewSpec(expiryText, spec.getExpiryText());
        WishTextViewSpec.applyTextViewSpec(mainButton, spec.getMainButton());

        // parseColorOrDefault falls back to 0, so an unparsable colour and a fully transparent one
        // both leave the button untouched.
        if (spec.getButtonColor() != null && !spec.getButtonColor().isEmpty() && mainButton.getBackground()!=null) {
            int buttonColor = ColorUtil.parseColorOrDefault(spec.getButtonColor(), 0);
            if (buttonColor != 0) {
                // mutate() keeps the filter off drawable state shared with other views; SRC mode
                // replaces the drawable's pixels with the solid colour.
                mainButton.getBackground().mutate().setColorFilter(buttonColor, PorterDuff.Mode.SRC);
            }
        }

        // Enriched once here and captured by both click listeners below.
        final Map<String, String> trackingMap = ElveLinHelpers.withHomepageDefaults(trackingData);

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trackCloseAndDismiss(trackingMap);
            }
        });

        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openButtonDeeplink(spec, trackingMap);
            }
        });
    }

    /**
     * Starts loading the composition from the URL and registers the success and failure listeners
     * on the returned task; the spec is captured for the background fallback.
     */
    public void setupAnimation(@NonNull final WishPromotionCouponSpec.SplashSpec spec) {
        LottieTask composition = com.airbnb.lottie.LottieCompositionFactory.fromUrl(getContext(), spec.getAnimatedSplashUrl());
        composition.addListener((com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition>) this::showAnimation);
        composition.addFailureListener((com.airbnb.lottie.LottieListener<Throwable>) throwable -> onAnimationFailed(spec, throwable));
    }

    public CouponSplashView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public CouponSplashView(final BaseDialogFragment dialog) {
        super(dialog.getContext());
        this.dialog = dialog;
        inflateViews();
    }
}
