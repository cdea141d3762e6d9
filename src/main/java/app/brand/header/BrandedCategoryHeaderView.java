/*
 * Feed header that shows a banner the user can hide, a header line whose middle part is enlarged,
 * and a horizontal row of branded categories. Each constructor calls initViews, which inflates the
 * layout and wires the click listeners. setEvveNoInfo then supplies the data: it sets banner
 * visibility and passes the category list to BrandedCategoryRowAdapter, which shares one
 * ImagePrefetcher with its item views. Tapping a row item opens that category's screen, and the
 * view-all button opens the full list screen. onShown and onHidden resume or clear prefetching and
 * pass visibility on to the row's child views. Data must be set before a category tap is handled.
 */
package app.brand.header;

import analytics.EventLogger;

import app.image2.ImagePrefetcher;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.FeedItemView;
import com.dorrenia.wish.activity.feed.outlet.BrandedCategoryListActivity;
import com.dorrenia.wish.activity.feed.outlet.EvveNoActivity;
import com.dorrenia.wish.api.model.WishEvveNoInfo;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import crashreporting.CrashReporter;

import java.util.List;

/**
 * Feed header showing a brand banner and a row of branded categories.
 */
public class BrandedCategoryHeaderView extends FeedItemView {

    /**
     * Created in initViews and given to the row adapter, so onShown and onHidden can act on every
     * category image load at once.
     */
    private ImagePrefetcher imagePrefetcher;
    private BrandedCategoryRowAdapter categoryAdapter;

    /**
     * Holds the last info passed to setEvveNoInfo and stays null until then;
     * updateBannerVisibility reads it.
     */
    private WishEvveNoInfo feedInfo;
    /**
     * Same list reference the adapter holds, so a position reported by the row indexes straight
     * into it.
     */
    private List<WishCategory> categories;


    private View bannerView;
    private ThemedTextView titleView;
    private ThemedTextView subtitleView;
    private ThemedTextView headerTextView;

    public BrandedCategoryHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public BrandedCategoryHeaderView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initViews runs once for each instance whichever
     * constructor is used.
     */
    public BrandedCategoryHeaderView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void hideBanner() {
        EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_HIDE_BANNER.send();
        // GONE rather than INVISIBLE, so the banner's space collapses; a later setEvveNoInfo shows
        // it again if the info asks for it.
        bannerView.setVisibility(GONE);
    }

    private void openCategory(@NonNull WishCategory category) {
        EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_SELECT_CATEGORY_ITEM.send();
        getContext().startActivity(EvveNoActivity.createIntent(getContext(), category));
    }

    private void openCategoryList() {
        // Null until setCategories runs, so a view-all tap does nothing before data arrives.
        if (categories != null) {
            Intent intent = BrandedCategoryListActivity.createIntent(getContext(), categories);
            getContext().startActivity(intent);
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout's children directly to the header,
        // and the returned view is the header itself.
        View view = inflater.inflate(R.layout.branded_category_header, this);
        bannerView = view.findViewById(R.id.branded_header_banner);

        ImageView hideView = view.findViewById(R.id.branded_header_hide_button);
        hideView.setOnClickListener(clickedView -> onHideBannerClick(clickedView));

        titleView = view.findViewById(R.id.branded_header_title_view);
        subtitleView = view.findViewById(R.id.branded_header_subtitle_view);
        // Called on the header rather than on view, which finds the same child because inflate
        // attached the layout here.
        headerTextView = findViewById(R.id.branded_header_view);

        ThemedTextView viewAllButton = view.findViewById(R.id.branded_header_category_view_all);
        viewAllButton.setOnClickListener(clickedView -> onViewAllClick(clickedView));

        HorizontalListView categoryList = view.findViewById(R.id.branded_header_category_list);
        categoryList.setOnItemClickListener((position, clickedView) -> onCategoryItemClick(position, clickedView));

        imagePrefetcher = new ImagePrefetcher();
        categoryAdapter = new BrandedCategoryRowAdapter(getContext(), categoryList);
        categoryAdapter.setImagePrefetcher(imagePrefetcher);
        categoryList.setAdapter(categoryAdapter, false);
    }

    private void onHideBannerClick(View view) {
        hideBanner();
    }

    private void onViewAllClick(View view) {
        EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_CATEGORY_VIEW_ALL.send();
        openCategoryList();
    }

    private void onCategoryItemClick(int position, View clickedView) {
        // Ignores positions outside the current list; for example, position 5 with three
        // categories does nothing.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        openCategory(categories.get(position));
    }


    private void updateBannerVisibility() {
        // Requires feedInfo, so only valid after setEvveNoInfo.
        if (feedInfo.shouldShowBanner()) {
            bannerView.setVisibility(VISIBLE);
        } else {
            bannerView.setVisibility(GONE);
        }
    }


    //
    // FeedItemView implementations
    //

    @Override
    public void onShown() {
        if (imagePrefetcher != null) {
            imagePrefetcher.resumeAll();
        }
        if (categoryAdapter != null) {
            categoryAdapter.restoreChildViews();
        }
    }

    @Override
    public void onHidden() {
        if (imagePrefetcher != null) {
            // Paired with onShown: hiding clears prefetch work and tells each visible item view
            // that it is hidden, and showing resumes and restores them.
            imagePrefetcher.clear();
        }
        if (categoryAdapter != null) {
            categoryAdapter.releaseChildViews();
        }
    }

    //
    // public methods
    //

    @SuppressWarnings("ConstantConditions")
    public void setEvveNoInfo(@NonNull WishEvveNoInfo feedInfo) {
        // Stored before updateBannerVisibility, which reads this field.
        this.feedInfo = feedInfo;

        updateBannerVisibility();
        setCategories(feedInfo.getBrandedCategories());

        String headerText = getContext().getResources().getString(R.string.branded_page_header);
        Spannable spanText = new SpannableString(headerText);
        // The enlarged span runs from just after the first newline up to the last newline; for
        // "A\nBIG\nC" the indexes are 1 and 5, so "BIG" (2 to 5) is drawn at three times normal
        // size.
        int spanBegin = headerText.indexOf("\n");
        int spanEnd = headerText.lastIndexOf("\n");

        // Title and subtitle are hidden on every call; the single spanned header text takes their
        // place.
        titleView.setVisibility(GONE);
        subtitleView.setVisibility(GONE);

        // With no newline, both indexes are -1, which gives start 0 and end -1; with exactly one
        // newline, start ends up past end. In both cases setSpan throws, the error is recorded,
        // and the header text is still set, only without enlargement.
        try {
            spanText.setSpan(
                    new RelativeSizeSpan(3),
                    spanBegin + 1, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ex) {
            CrashReporter.INSTANCE.recordException(ex);
        }

        headerTextView.setText(spanText);
    }

    public void setCategories(@NonNull List<WishCategory> categories) {
        // Keeps the same reference as the adapter, so click positions and adapter items refer to
        // the same entries.
        this.categories = categories;
        categoryAdapter.setCategories(categories);
    }

}
