/*
 * Plays a checkmark that pops in and then fades away. playCheckmarkAnimation shows the image and
 * shrinks it from twice its size to normal around its centre in 250 ms. After a 750 ms pause it
 * fades the image out over 500 ms, then clears the drawable and hides the view, so a full run
 * takes about 1.5 seconds. showIfAlreadyWishing triggers this only for a product already on a
 * wishlist.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishProduct;

public class WishlistCheckmarkOverview extends AppCompatImageView {

    public WishlistCheckmarkOverview(@NonNull Context context) {
        this(context, null);
    }

    public WishlistCheckmarkOverview(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishlistCheckmarkOverview(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playCheckmarkAnimation() {
        // The fade's end clears the drawable, so each new run loads the image again here.
        if (getDrawable() == null) {
            setImageResource(R.drawable.wishlist_checkmark_overview_image_resource);
        }
        // Stops any animation still running, so a repeated call starts again from the beginning.
        clearAnimation();
        setVisibility(View.VISIBLE);

        Animation scaleAnimation = new ScaleAnimation(
                2f, 1f, 2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
                fadeOutAnimation.setDuration(500);
                // The offset counts from when the fade starts, right after the scale ends, so the
                // checkmark rests at full size for 750 ms.
                fadeOutAnimation.setStartOffset(750);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the drawable as well as hiding the view makes the next run
                        // reload the image, as checked at the top.
                        setImageDrawable(null);
                        setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(scaleAnimation);
    }

    public void showIfAlreadyWishing(WishProduct product, boolean shouldAnimate) {
        if (product == null) {
            return;
        }

        // Both conditions must hold. Otherwise nothing changes, and the view is not hidden.
        if (product.isAlreadyWishing() && shouldAnimate) {
            playCheckmarkAnimation();
        }
    }
}
