package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.activity.bralelio.learnmore.EngagementRewardsLearnMoreItemsView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

/**
 * Binds seventeen views of a layout whose root must be a NestedScrollView.
 */
public final class EngagementRewardsBinding implements ViewBinding {
    /**
     * getRoot returns this with its concrete type, so callers can use scroll methods without a
     * cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final EngagementRewardsLearnMoreItemsView learnMoreItems;

    /**
     * Declared as plain View. Any view class under this ID satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ThemedTextView subtitle;

    @NonNull
    public final ThemedTextView text3;

    @NonNull
    public final ThemedTextView text4;

    @NonNull
    public final ThemedTextView text5;

    @NonNull
    public final ThemedTextView text6;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final TimerTextView timer;

    /**
     * Parameter order follows the lookup order in bind. A new view must be added at the matching
     * place in both.
     */
    private EngagementRewardsBinding(@NonNull NestedScrollView rootView,
            @NonNull ThemedTextView title, @NonNull ImageView icon,
            @NonNull LottieAnimationView animation, @NonNull ConstraintLayout container,
            @NonNull ImageView image2, @NonNull ThemedTextView subtitle,
            @NonNull Guideline guideline1, @NonNull Guideline guideline2,
            @NonNull ThemedTextView text3, @NonNull View divider, @NonNull ThemedTextView text4,
            @NonNull View divider2, @NonNull ThemedTextView text5,
            @NonNull EngagementRewardsLearnMoreItemsView learnMoreItems,
            @NonNull ThemedTextView text6, @NonNull TimerTextView timer,
            @NonNull Barrier barrier) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.animation = animation;
        this.container = container;
        this.image2 = image2;
        this.subtitle = subtitle;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.text3 = text3;
        this.divider = divider;
        this.text4 = text4;
        this.divider2 = divider2;
        this.text5 = text5;
        this.learnMoreItems = learnMoreItems;
        this.text6 = text6;
        this.timer = timer;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false, so parent only supplies layout params. With
     * attachToParent true, parent must be non-null or addView throws.
     */
    @NonNull
    public static EngagementRewardsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131624303, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EngagementRewardsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = 2131427775;
            ThemedTextView title = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131428054;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131428175;
            LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = 2131428195;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131428905;
            ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = 2131428909;
            ThemedTextView subtitle = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Guidelines are placement helpers but are still required. Removing one from the
            // layout makes bind throw even if all visible views exist.
            id = 2131429060;
            Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = 2131429061;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = 2131429128;
            ThemedTextView text3 = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131429166;
            // No cast: only presence is checked, so any view class passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131429167;
            ThemedTextView text4 = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131429168;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = 2131429172;
            ThemedTextView text5 = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = 2131429173;
            EngagementRewardsLearnMoreItemsView learnMoreItems = (EngagementRewardsLearnMoreItemsView) ViewBindings.findChildViewById(rootView, id);
            if (learnMoreItems == null) {
                break missingId;
            }

            id = 2131430732;
            ThemedTextView text6 = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = 2131430812;
            TimerTextView timer = (TimerTextView) ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            // A Barrier counts as a required view like the others. Its absence is reported by its
            // own ID name.
            id = 2131430834;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The root is cast last. A root that is not a NestedScrollView throws
            // ClassCastException even when every child was found.
            return new EngagementRewardsBinding((NestedScrollView) rootView, title, icon, animation,
                    container, image2, subtitle, guideline1, guideline2, text3, divider, text4,
                    divider2, text5, learnMoreItems, text6, timer, barrier);
        }
        // id holds the last value assigned before the break, which is the ID of the first view not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
