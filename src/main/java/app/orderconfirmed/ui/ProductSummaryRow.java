/*
 * One product line in the order-confirmation summary, built in code. The constructor inflates
 * product_summary_row into this ConstraintLayout, fills name, store, instructions, product image
 * and optional QR image, and wires taps. A tap on the product image opens ProductDetailsActivity
 * with feed-tile logging data that carries the row's position. A tap on the instructions opens
 * their URL in WebViewActivity when one was given. The static handlers let the anonymous listeners
 * reach the private openers.
 */
package app.orderconfirmed.ui;

import app.text2.ViewExtensionsKt;

import feed2.FeedData;
import feed2.FeedTileLogger;
import feed2.FeedTileLoggerData;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.webview.WebViewActivity;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.image.NetworkImageView;

public class ProductSummaryRow extends ConstraintLayout {

    protected ProductSummaryRow(
            @NonNull Context context,
            @NonNull String productId,
            @NonNull String productName,
            String instructions,
            String instructionsUrl,
            String storeName,
            @NonNull WishImage productImage,
            WishImage qrImage,
            int position) {
        super(context);
        // With a non-null root, the two-argument inflate attaches to it and returns it, so
        // rootView is this row.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.product_summary_row, this);

        TextView productNameTextView = rootView.findViewById(R.id.product_name_text_view);
        TextView instructionTextView = rootView.findViewById(R.id.instructions_text_view);
        TextView storeNameTextView = rootView.findViewById(R.id.store_name);
        NetworkImageView productImageView = rootView.findViewById(R.id.product_image_view);
        FrameLayout qrLayout = rootView.findViewById(R.id.qr_layout);
        NetworkImageView qrImageView = rootView.findViewById(R.id.qr_image_view);

        productNameTextView.setText(productName);
        ViewExtensionsKt.setTextOrHideOf(storeNameTextView, storeName);
        // Hidden when instructions are null; setText(null) then shows empty text in a view that is
        // already gone.
        instructionTextView.setVisibility(instructions != null ? VISIBLE : GONE);
        instructionTextView.setText(instructions);
        // With no URL the instructions get no click listener and stay inert.
        if (instructionsUrl != null) {
            instructionTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    handleInstructionsClick(ProductSummaryRow.this, instructionsUrl);
                }
            });
        }

        productImageView.setImage(productImage);
        productImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // position is the index the detail item gave this row, carried into the click
                // logging.
                handleImageClick(ProductSummaryRow.this, productId, position);
            }
        });

        // The QR layout shows only when a QR image exists.
        qrLayout.setVisibility(qrImage != null ? VISIBLE : GONE);
        qrImageView.setImage(qrImage);
    }

    /**
     * Builds a CLICKED FeedTileLoggerData with the given position, NO_VIDEO and a FeedData of the
     * ORDER_CONFIRMATION_PRODUCT_SUMMARY_ROW feed type and product id, adds a WishProduct made
     * from the id alone, then starts product details from this row's context.
     */
    private void openProductDetails(@NonNull String productId, int position) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ProductDetailsActivity.class);
        ProductDetailsActivity.putFeedTileLoggerData(
                intent,
                new FeedTileLoggerData(FeedTileLogger.TileAction.CLICKED,
                        null,
                        position,
                        WishProduct.VideoStatus.NO_VIDEO,
                        new FeedData(
                                FeedTileLogger.FeedType.ORDER_CONFIRMATION_PRODUCT_SUMMARY_ROW.toString(),
                                productId)
                ));
        ProductDetailsActivity.putProduct(
                intent,
                new WishProduct(productId));
        getContext().startActivity(intent);
    }

    /**
     * Passes only ExtraUrl; no action bar title is set, unlike the detail item's web views.
     */
    private void openWebUrl(@NonNull String instructionsUrl) {
        Intent intent = new Intent();
        intent.setClass(getContext(), WebViewActivity.class);
        intent.putExtra("ExtraUrl", instructionsUrl);
        getContext().startActivity(intent);
    }

    /**
     * Static bridge used by the image listener to reach the private openProductDetails.
     */
    static void handleImageClick(ProductSummaryRow productSummaryRow, String productId, int position) {
        productSummaryRow.openProductDetails(productId, position);
    }

    /**
     * Static bridge used by the instructions listener to reach the private openWebUrl.
     */
    static void handleInstructionsClick(ProductSummaryRow productSummaryRow, String instructionsUrl) {
        productSummaryRow.openWebUrl(instructionsUrl);
    }
}
