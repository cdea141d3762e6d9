/*
 * Builds a full-width product image for the details screen. createImage applies margins,
 * horizontal padding and layout params, then setup either hides the view when AppSession has no
 * user or hands the fragment a callback that receives the ProductDetailsActivity. That callback
 * sizes the height from the screen width and loads an image URL for that width into this view, so
 * the layout params set earlier must exist by the time it runs.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import app.attrs.ImageLoaders;

import app.payments.stripe.ImageUrlUtils;
import com.dorrenia.wish.R;

import config.AppSession;

/**
 *
 * Image view sized to the screen width minus padding; hidden when there is no user.
 *
 */
public class ProductImageView extends AppCompatImageView {

    public ProductImageView(@NonNull Context context) {
        super(context);
    }

    public ProductImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: setup's callback writes getLayoutParams().height, which relies on the params
     * that setDefaultAttributes installs first.
     */
    @NonNull
    public static View createImage(@NonNull Context context,
                                   @NonNull ProductDetailsFragment modal) {
        ProductImageView image = new ProductImageView(context);
        image.setDefaultAttributes(context);
        image.setup(modal);
        return image;
    }

    private void setDefaultAttributes(@NonNull Context context) {
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and right margins share one dimension, top uses another and bottom is zero; the
        // padding below likewise sets only left and right.
        layoutParams.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size),
                context.getResources().getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_7),
                context.getResources().getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size),
                0);
        layoutParams.gravity = Gravity.TOP;
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                0);
        setLayoutParams(layoutParams);
    }

    public void setup(@NonNull ProductDetailsFragment modal) {
        // With no user the view is GONE and no callback or image load is requested.
        if (AppSession.getInstance().getUser() == null) {
            setVisibility(GONE);
            return;
        }
        modal.pushFragment(new BaseFragment.ActivityCallback<ProductDetailsActivity>() {
            @Override
            public void accept(@NonNull ProductDetailsActivity activity) {
                setScaleType(ImageView.ScaleType.FIT_CENTER);

                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                // Usable width is the screen width minus twice the side dimension; e.g. a 1080 px
                // screen and a 24 px dimension give 1080 - 48 = 1032.
                int maxWidth = (int)((float)(screenWidth - (activity.getResources().getDimensionPixelOffset(
                    R.dimen.product_image_view_dimen))*2));
                // Height is 19% of that width, truncated: 1032 gives (int) 196.08 = 196.
                int maxHeight = (int)(0.19*maxWidth);
                getLayoutParams().height = maxHeight;
                // The URL is requested for maxWidth pixels, and the loader is tied to the fragment
                // passed to setup.
                ImageLoaders.forFragment(modal).load(ImageUrlUtils.getUrlForWidth(maxWidth)).into(ProductImageView.this);
            }
        });
    }
}
