/*
 * Binds the seventeen child views of the engagement rewards screen, whose root is a
 * NestedScrollView, into public final fields. inflate creates the layout detached, adds it to the
 * parent if asked, and passes the new root to bind. bind looks up each view by id under that root
 * in a fixed sequence and throws at the first one it cannot find. The constructor is private and
 * is reached only after every lookup succeeds, so callers can use any field without a null check.
 */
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
import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.bralelio.learnmore.EngagementRewardsLearnMoreItemsView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class EngagementRewardsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to NestedScrollView
     * so callers need no cast.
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
    public final ImageView headerImage;

    @NonNull
    public final EngagementRewardsLearnMoreItemsView learnMoreItems;

    /**
     * Typed as plain View, so the layout may use any view class for this and divider2 without a
     * cast failing in bind.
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
    public final ThemedTextView itemsTitle;

    @NonNull
    public final ThemedTextView itemsDescription;

    @NonNull
    public final ThemedTextView inviteButton;

    @NonNull
    public final ThemedTextView cancelButton;

    @NonNull
    public final ThemedTextView termsText;

    @NonNull
    public final ThemedTextView headerTitle;

    @NonNull
    public final TimerTextView timer;

    /**
     * Arguments arrive in lookup order; many share a type (six ThemedTextView, two ImageView, two
     * Guideline, two View), so swapping two of them in a call still compiles and silently binds
     * the wrong view to a field.
     */
    private EngagementRewardsBinding(@NonNull NestedScrollView rootView,
            @NonNull ThemedTextView headerTitle, @NonNull ImageView icon,
            @NonNull LottieAnimationView animation, @NonNull ConstraintLayout container,
            @NonNull ImageView headerImage, @NonNull ThemedTextView itemsTitle,
            @NonNull Guideline guideline1, @NonNull Guideline guideline2,
            @NonNull ThemedTextView itemsDescription, @NonNull View divider, @NonNull ThemedTextView inviteButton,
            @NonNull View divider2, @NonNull ThemedTextView cancelButton,
            @NonNull EngagementRewardsLearnMoreItemsView learnMoreItems,
            @NonNull ThemedTextView termsText, @NonNull TimerTextView timer,
            @NonNull Barrier barrier) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.icon = icon;
        this.animation = animation;
        this.container = container;
        this.headerImage = headerImage;
        this.itemsTitle = itemsTitle;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.itemsDescription = itemsDescription;
        this.divider = divider;
        this.inviteButton = inviteButton;
        this.divider2 = divider2;
        this.cancelButton = cancelButton;
        this.learnMoreItems = learnMoreItems;
        this.termsText = termsText;
        this.timer = timer;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EngagementRewardsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use parent to build the
        // root's layout parameters without adding it yet; parent may be null when nothing is to be
        // attached.
        View root = inflater.inflate(R.layout.engagement_rewards, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails here with NullPointerException, after
            // inflation has already happened.
            parent.addView(root);
        }
        // bind receives the newly inflated root, not parent, so the binding's root is the
        // NestedScrollView itself whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static EngagementRewardsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step writes id before its lookup, so a break leaves id naming the view that failed;
        // a layout lacking only the timer runs fifteen successful lookups, breaks on the
        // sixteenth, and reports the name of R.id.timer.
        missingId: {
            id = R.id.negative_button;
            // The cast checks the class as well as presence: a view with this id but of another
            // class throws ClassCastException, which skips the missing-view message below; the
            // same holds for every cast lookup in this block.
            ThemedTextView headerTitle = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.profile_binding_id_2;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id;
            LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.flexbox_layout;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.auth_forms_binding_id_5;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.action_list_sheet_binding_id_3;
            ThemedTextView itemsTitle = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemsTitle == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_2;
            Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_3;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_4;
            ThemedTextView itemsDescription = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemsDescription == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_5;
            // No cast here, so only absence can make this step fail.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_6;
            ThemedTextView inviteButton = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_7;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_8;
            ThemedTextView cancelButton = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_9;
            EngagementRewardsLearnMoreItemsView learnMoreItems = (EngagementRewardsLearnMoreItemsView) ViewBindings.findChildViewById(rootView, id);
            if (learnMoreItems == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_10;
            ThemedTextView termsText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.timer;
            TimerTextView timer = (TimerTextView) ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.engagement_rewards_binding_id_11;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The root cast succeeds only for a NestedScrollView; because it runs after all
            // lookups, a root of the wrong type with all ids present fails here with
            // ClassCastException.
            return new EngagementRewardsBinding((NestedScrollView) rootView, headerTitle, icon, animation,
                    container, headerImage, itemsTitle, guideline1, guideline2, itemsDescription, divider, inviteButton,
                    divider2, cancelButton, learnMoreItems, termsText, timer, barrier);
        }
        // getResourceName returns the id's full package:type/entry name, so the message names the
        // missing view even though only its integer id is at hand; an id these resources do not
        // know makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
