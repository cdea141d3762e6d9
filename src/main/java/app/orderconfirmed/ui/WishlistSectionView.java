/*
 * Builds a vertical section from a fixed layout holding an optional image, a title, a horizontal
 * product list and an optional divider. The Builder only collects values; build creates the view,
 * whose constructor inflates the layout and finds the child views, and then bind applies the
 * collected values, so bind depends on construction having run first.
 */
package app.orderconfirmed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class WishlistSectionView extends LinearLayout {
    private ThemedTextView title;
    private HorizontalListView listView;
    private NetworkImageView image;
    private View divider;

    public static class Builder {
        private String title;
        private WishImage image;
        private boolean removePadding;
        /**
         * Defaults to false, so the divider stays hidden unless requested.
         */
        private boolean showDivider;
        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public WishlistSectionView build() {
            // Values are applied once here, so builder changes made after build do not reach the
            // returned view.
            WishlistSectionView view = new WishlistSectionView(context);
            view.bind(this);
            return view;
        }

        public String getTitle() {
            return title;
        }

        public WishImage getImage() {
            return image;
        }

        public boolean getRemovePadding() {
            return removePadding;
        }

        public boolean getShowDivider() {
            return showDivider;
        }

        @NonNull
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder setImage(WishImage image) {
            this.image = image;
            return this;
        }

        @NonNull
        public Builder setRemovePadding(boolean removePadding) {
            this.removePadding = removePadding;
            return this;
        }

        @NonNull
        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }
    }

    protected WishlistSectionView(@NonNull Context context) {
        this(context, null);
    }

    private WishlistSectionView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view itself, so the layout params below set this view's own size: full width, height
        // wrapping its content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.cell_view_wishlist_section, this);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Default padding is the eight_padding dimension on top and bottom only; bind can clear
        // it.
        setPadding(0, getResources().getDimensionPixelOffset(R.dimen.eight_padding), 0, getResources().getDimensionPixelOffset(R.dimen.eight_padding));
        image = (NetworkImageView) contentView.findViewById(R.id.cell_view_wishlist_section_image_view);
        title = (ThemedTextView) contentView.findViewById(R.id.cell_view_wishlist_section_title_textview);
        listView = (HorizontalListView) contentView.findViewById(R.id.cell_view_wishlist_section_listview);
        divider = contentView.findViewById(R.id.cell_view_wishlist_section_divider);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @NonNull
    public HorizontalListView getListView() {
        return listView;
    }

    protected void bind(@NonNull Builder builder) {
        // A null title leaves the text view empty.
        title.setText(builder.getTitle());
        WishImage image = builder.getImage();
        // With no image the image view is set to GONE, so it takes no space instead of leaving a
        // blank area.
        if (image != null) {
            this.image.setImage(image);
        } else {
            this.image.setVisibility(View.GONE);
        }

        // Removing padding zeroes all four sides, including the vertical padding set in initViews.
        if (builder.getRemovePadding()) {
            setPadding(0, 0, 0, 0);
        }

        divider.setVisibility(builder.getShowDivider() ? View.VISIBLE : View.GONE);
    }

}
