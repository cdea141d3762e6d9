/*
 * Shows a dialog with a header view count and an invitation to act on a product, built from a
 * parcelled feedback argument. newInstance packs the feedback into the arguments.
 * createContentView unpacks it, binds the views, logs an impression and starts a chain of
 * animations. The fired header scales in, its digits spin to the total count, then the product
 * content fades in while the header slides up, and finally the armed header takes over. Each
 * animator the chain starts is collected in animators so onDetach can cancel it and drop its
 * listeners.
 */
package com.dorrenia.wish.activity.ugcfeedback;

import analytics.EventLogger;

import app.featurelink.Deeplink;
import app.featurelink.DeeplinkNavigator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishLoginActionUgcFeedback;
import com.dorrenia.wish.api.model.WishUgcRatableProduct;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.ArrayList;

/**
 * Generic over the host activity type so the action-button click can hand a typed activity to the
 * deeplink navigator.
 */
public class UgcFeedbackDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {

    /**
     * Null until createContentView gets past its early returns, so every use outside the chain
     * checks for null first.
     */
    private ArrayList<Animator> animators;
    private LinearLayout contentLayout;
    /**
     * Two stacked headers: firedHeaderView runs the entry scale and the digit counter, and
     * armedHeaderView stays hidden until the content fade ends and then runs its own animation.
     */
    private UgcFeedbackHeaderView armedHeaderView;
    private UgcFeedbackHeaderView firedHeaderView;

    private NetworkImageView productImage;
    private ThemedTextView descriptionText;
    private ThemedButton actionButton;
    private ThemedTextView dismissText;

    private WishLoginActionUgcFeedback feedback;
    private WishUgcRatableProduct ratableProduct;

    /**
     * Times are in milliseconds. scaleDuration is shared by the dim fade, the entry scale and the
     * slide-up, and startDelay holds back both the slide and the fade. Each counter digit cycles
     * for counterBaseDelay plus stepDelay times its index.
     */
    private final int scaleDuration = 750;
    private final int fadeDuration = 1000;
    private final int startDelay = 300;
    private final int stepDelay = 50;
    private final int counterBaseDelay = 300;
    private final float accelerationFactor = 2.0f;

    /**
     * A null argument yields null instead of a dialog, so callers must check the result before
     * showing it.
     */
    public static UgcFeedbackDialogFragment<BaseActivity> newInstance(final WishLoginActionUgcFeedback ugc) {
        final Bundle args = new Bundle();
        if (ugc != null) {
            args.putParcelable("ArgumentUgc", ugc);
            UgcFeedbackDialogFragment<BaseActivity> dialog = new UgcFeedbackDialogFragment<>();
            dialog.setArguments(args);
            return dialog;
        } else {
            return null;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        feedback = getArguments().getParcelable("ArgumentUgc");
        // Returning null at either check leaves the dialog with no content and skips the
        // impression log, the header setup and every animation.
        if (feedback != null) {
            ratableProduct = feedback.getRatableProduct();
        } else {
            return null;
        }

        if (ratableProduct == null) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.fragment_layout_ugc_feedback_dialog, container, false);

        // find all necessary views
        firedHeaderView = (UgcFeedbackHeaderView) rootView.findViewById(R.id.fired_header_view);
        armedHeaderView = (UgcFeedbackHeaderView) rootView.findViewById(R.id.armed_header_view);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        productImage = (NetworkImageView) rootView.findViewById(R.id.ugc_feedback_dialog_fragment_product_image);
        descriptionText = (ThemedTextView) rootView.findViewById(R.id.ugc_feedback_dialog_fragment_description_text);
        actionButton = (ThemedButton) rootView.findViewById(R.id.ugc_feedback_dialog_fragment_action_button);
        dismissText = (ThemedTextView) rootView.findViewById(R.id.dismiss_text);

        // Created before the first animation starts so each step of the chain can record into it.
        animators = new ArrayList<>();

        // log analytics event when dialog is shown to user
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_UGC_POPUP_SHOWN);

        // setup headers
        setupHeaders();

        // start showing
        startEntryAnimation();

        return rootView;
    }

    @Override
    public void onStart() {
        // If createContentView returned early, animators is still null, so this animator is not
        // tracked.
        super.onStart();
        // fade in the dim behind the dialog
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDialog().getWindow(), "dimAmount", new float[]{0.0f, 1.0f});
        // The animator built above drives the window's setDimAmount setter by property name,
        // taking the dim behind the dialog from none to full over scaleDuration.
        animator.setDuration(scaleDuration);
        animator.start();

        if (animators != null) {
            animators.add(animator);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // cleanup animations
        if (animators != null && !animators.isEmpty()) {
            for (Animator anim : animators) {
                // Listeners go first because cancel also fires onAnimationEnd, which would
                // otherwise push the chain on to the counter, the content or the armed header
                // after detach.
                anim.removeAllListeners();
                anim.cancel();
            }
            animators.clear();
        }
        // Null when createContentView returned before the views were looked up.
        if (armedHeaderView != null) {
            armedHeaderView.cleanup();
        }
    }

    private void startEntryAnimation() {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(firedHeaderView,
                PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.25f), PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.25f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        // Step one of the chain: the fired header grows from 0.2 to 1.25 scale while fading in,
        // accelerating, and the end of this animation starts the digit counter.
        scaleAnimator.setInterpolator(new AccelerateInterpolator(accelerationFactor));
        scaleAnimator.setDuration(scaleDuration);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startCounterAnimation();
            }
        });
        scaleAnimator.start();
        animators.add(scaleAnimator);
    }

    private void startSlideUpAnimation() {

        contentLayout.setVisibility(View.VISIBLE);

        // getHeight gives the size from the last layout pass, not one that reflects the visibility
        // change just made.
        int sl = contentLayout.getHeight();

        // Without resources the screen height is unknown, so the dialog is dismissed instead of
        // animated.
        if (this.getResources() != null) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;

            // move the header from the screen center to just above the centered content
            int diff = -((screenHeight - firedHeaderView.getHeight()) / 2) + (screenHeight - sl) / 2;

            // With a screen height of 1920, a header height of 400 and a content height of 1000,
            // diff is -760 + 460 = -300, so the header rises 300 px while shrinking from 1.25 back
            // to 1.
            ObjectAnimator slideAnimator = ObjectAnimator.ofPropertyValuesHolder(firedHeaderView,
                    PropertyValuesHolder.ofFloat("scaleX", 1.25f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.25f, 1f),
                    PropertyValuesHolder.ofFloat("translationY", 0, diff));

            slideAnimator.setStartDelay(startDelay);
            slideAnimator.setInterpolator(new AccelerateInterpolator(accelerationFactor));
            slideAnimator.setDuration(scaleDuration);

            slideAnimator.start();
            animators.add(slideAnimator);
        } else {
            dismissFromUser();
        }
    }

    private void startFadeInAnimation() {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));

        fadeAnimator.setStartDelay(startDelay);
        fadeAnimator.setDuration(fadeDuration);
        // When the fade ends the headers swap: the armed header is revealed and animated in the
        // spot where the fired header's content is hidden.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                armedHeaderView.setContentVisibility(View.VISIBLE);
                armedHeaderView.startAnimation();
                // turning the firedHeaderView to invisible
                firedHeaderView.setContentVisibility(View.INVISIBLE);
            }
        });
        fadeAnimator.start();
        animators.add(fadeAnimator);
    }

    /**
     * Runs when the digit counter finishes. The fade and the slide start together here and share
     * startDelay, so the content appears while the header moves, and the fade runs 250 ms longer.
     */
    private void showContent3() {
        armedHeaderView.stopAnimation();
        // update values and fire intro going ahead
        contentLayout.setBackgroundResource(R.color.background_resource);
        bindProductData();
        startFadeInAnimation();

        startSlideUpAnimation();
    }

    private void setupHeaders() {
        // Both headers get the same theme and data. The last setup flag is true only for the fired
        // header, and the armed header starts hidden until the fade-in reveals it.
        armedHeaderView.setTheme(UgcFeedbackHeaderView.HeaderTheme.YELLOW);
        firedHeaderView.setTheme(UgcFeedbackHeaderView.HeaderTheme.YELLOW);

        armedHeaderView.setup(feedback.getTotalViews(), feedback.getIntervalText(), feedback.getDescriptionString(), false);
        firedHeaderView.setup(feedback.getTotalViews(), feedback.getIntervalText(), feedback.getDescriptionString(), true);

        armedHeaderView.setContentVisibility(View.INVISIBLE);
    }

    private void bindProductData() {
        // The image is set only for a non-empty URL. Otherwise the view keeps what the layout gave
        // it.
        if (ratableProduct.getProductImageUrl() != null && !ratableProduct.getProductImageUrl().isEmpty()) {
            productImage.setImageUrl(ratableProduct.getProductImageUrl());
        }
        descriptionText.setText(ratableProduct.getProductDescription());
        actionButton.setText(ratableProduct.getActionString());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.CLICK_MOBILE_UGC_WRITE_REVIEW,
                        ratableProduct.getProductId());

                runWithActivity(new BaseFragment.ActivityCallback<A>() {
                    @Override
                    public void accept(A baseActivity) {
                        // The click is logged before this check, so a product with no deeplink
                        // still records the click while the dialog stays open.
                        if (ratableProduct.getActionDeepLink() != null) {
                            DeeplinkNavigator.navigate(baseActivity, new Deeplink(ratableProduct.getActionDeepLink()));
                            dismissFromUser();
                        }
                    }
                });
            }
        });
        dismissText.setText(ratableProduct.getDismissString());
        dismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_UGC_DISMISS);
                dismissFromUser();
            }
        });
    }

    /**
     * Splits the total into one digit per header slot and spins each slot past ten values to land
     * on its digit. With 472 and three slots, the loop fills increments right to left as [4, 7,
     * 2]. With four slots it gets a leading zero, [0, 4, 7, 2], and with two slots the high digit
     * is dropped, leaving [7, 2].
     */
    public void startCounterAnimation() {
        int totalViews = firedHeaderView.getTotalCount();
        int count = firedHeaderView.getNumElements();
        int[] increments = new int[count];
        int tmp = totalViews;
        int i;

        // split the total into its decimal digits
        for (i = count - 1; i >= 0; i--) {
            increments[i] = tmp % 10;
            tmp = tmp / 10;
        }

        AnimatorSet counterSet = new AnimatorSet();
        ArrayList<Animator> counterAnimators = new ArrayList<>();
        for (i = 0; i < count; i++) {
            final int index = i;
            // The value runs from 0 to digit + 10 and is shown mod 10, so each cycle passes every
            // digit and stops on the target. A null interpolator makes the steps linear. Slot 0
            // runs 2 cycles of 300 ms and slot 2 runs 3 cycles of 400 ms, so slots further right
            // settle later.
            ValueAnimator animator = ValueAnimator.ofInt(0, increments[index] + 10);
            animator.setDuration(counterBaseDelay + index * stepDelay);
            animator.setRepeatCount(index + 1);
            animator.setInterpolator(null);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    firedHeaderView.setDigit(index, Integer.toString(val % 10));
                }
            });
            counterAnimators.add(animator);
        }
        // The set ends only when its longest animator, the rightmost slot, finishes, and that end
        // moves the chain on to showContent3.
        counterSet.playTogether(counterAnimators);
        counterSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showContent3();
            }
        });
        // Recorded before starting so onDetach can cancel the set even while it is running.
        animators.add(counterSet);
        counterSet.start();
    }


}
