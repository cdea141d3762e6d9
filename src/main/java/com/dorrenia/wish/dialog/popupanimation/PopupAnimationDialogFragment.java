package com.dorrenia.wish.dialog.popupanimation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import app.fonts.ScreenUtils;

/**
 * This class is for general reuse of the translate animation behavior
 * for animating a dialog/popup into screen
 */
@Deprecated
public abstract class PopupAnimationDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {

    private int slideOffset;
    protected ViewGroup animatedContainer;

    protected abstract int getLayoutId();

    /**
     * This method gets the height of the dialog used to determine how far
     * the translate animation should go (the slide offset)
     * @return the height that the dialog should offset the screen by
     */
    protected abstract int getContentHeight2();

    /**
     * This method finds the animated container. The @NonNull is needed in order to apply the animation
     * @param root The root of the view in order to findViewById the container
     * @return The container to apply animations to
     */
    @NonNull
    protected abstract ViewGroup findAnimatedContainer(@NonNull final View root);

    @NonNull
    protected abstract View createDialogView();

    /**
     * read in arguments
     * @param arguments - Bundle
     */
    protected abstract void readArguments(@Nullable final Bundle arguments);

    @Override
    public void onViewReady() {}

    /**
     * Code that should run after a dismiss has been explicitly called
     */
    @Override
    public void onBeforeDismiss() {}

    /**
     * Whether this dialog should be dismissed after a couple seconds or if there are other
     * dismissal methods that should be used (clicking outside the screen, explicit dismiss
     * method, etc).
     * @return true if auto-dismiss should happen, false otherwise
     */
    @Override
    public boolean shouldAutoDismiss() {
        return true;
    }

    /**
     * This is used for the handler to hide the popup after a certain amount of time
     * This should not be called from the subclass, this is only for the super class
     */
    private Runnable dismissRunnable2 = new Runnable() {
        @Override
        public void run() {
            //create the animation
            final Animation anim = new TranslateAnimation(0, 0, 0, slideOffset);
            anim.setDuration(getAnimationDuration());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(@NonNull Animation animation) {}
                @Override public void onAnimationEnd(@NonNull Animation animation) {
                    // The translate is not kept after it ends, so hiding the container stops it
                    // from snapping back on screen before the dialog goes away.
                    if (animatedContainer != null) {
                        animatedContainer.setVisibility(View.GONE);
                    }
                    // The dialog is dismissed first and onBeforeDismiss runs after it, in that
                    // order.
                    dismissFromUser();
                    onBeforeDismiss();
                }
                @Override public void onAnimationRepeat(@NonNull Animation animation) {}
            });
            // Slides the container down from its resting place by the same slideOffset used to
            // bring it in, so it leaves the way it entered.
            animatedContainer.startAnimation(anim);
        }
    };

    protected int getDismissDelayMs() {
        return 2000;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        getHandler().removeCallbacks(dismissRunnable2);
        super.onDismiss(dialog);
    }

    protected @Nullable View.OnClickListener getBackgroundClickListener() {
        return null;
    }

    /**
     * This runs from createContentView, so getContentHeight2 has to return a height that does not
     * depend on layout having run.
     */
    protected void showWithAnimation() {
        //hack but might not even have to hide it
        animatedContainer.setVisibility(View.GONE);

        //this offset is from the bottom
        slideOffset = getContentHeight2();

        //create an animation to animate the view into place
        final Animation anim = new TranslateAnimation(0, 0, slideOffset, 0);
        // The start Y is slideOffset pixels below the final position. A height of 400 starts the
        // view 400 px lower and moves it up to 0.
        anim.setDuration(getAnimationDuration());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(@NonNull Animation animation) {
                //animation is starting, show the view so that it can be animated on screen
                animatedContainer.setVisibility(View.VISIBLE);
            }
            @Override public void onAnimationEnd(@NonNull Animation animation) {
                //animation has ended and the view is on-screen, dismiss it after a delay
                if (shouldAutoDismiss()) {
                    // The delay counts from the end of the entrance. With the defaults of 300 and
                    // 2000 ms, the exit starts about 2.3 s after the entrance begins.
                    getHandler().postDelayed(dismissRunnable2, getDismissDelayMs());
                }
                onViewReady();
            }
            @Override public void onAnimationRepeat(@NonNull Animation animation) {}
        });

        animatedContainer.startAnimation(anim);
    }

    protected int getAnimationDuration() {
        return 300;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before any other subclass hook, so getLayoutId and the later hooks
        // can depend on them.
        readArguments(getArguments());

        //inflate the view
        final View contentView = layoutInflater.inflate(getLayoutId(), container, false);

        //get the container from the view so that we can apply an animation to it
        animatedContainer = findAnimatedContainer(contentView);

        //create the content view for the child dialog
        final View dialogView = createDialogView();
        dialogView.setOnClickListener(getBackgroundClickListener());
        // The dialog view is placed inside the animated container so it moves with both slides.
        animatedContainer.addView(dialogView);

        showWithAnimation();

        return contentView;
    }

    @Override
    public int getContentWidth() {
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        final int maxWidth = getResources().getDimensionPixelSize(R.dimen.max_content_width);
        // The width is capped. A 1440 px screen with a 600 px max_content_width gives 600.
        if (screenWidth > maxWidth) {
            return maxWidth;
        } else {
            return screenWidth;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
