package recyclerview.scroll;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * EndlessScrollListener is an extension of the Android RecyclerView.OnScrollListener
 * that allows the consumer to have an efficient infinite-scroll mechanism.
 * <p>
 * Example usage:
 * <p>
 * RecyclerView rv = ...;
 * EndlessScrollListener scrollListener =
 *         new EndlessScrollListener(EndlessScrollListener.DEFAULT_POSITION_FINDER);
 * rv.addOnScrollListener(scrollListener);
 * scrollListener.setLoadMoreListener(new EndlessScrollListener.LoadMoreListener() {
 *
 * @Override public void onLoadMore() {
 * // Perform the API request to fetch more data
 * }
 * });
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * LoadMoreListener can be assigned to an EndlessScrollListener to provide a callback hook used to
     * retrieve additional data when the user has nearly reached the end of their scrolling.
     */
    public interface LoadMoreListener {
        /**
         * onLoadMore is invoked when the scrolling has almost reached the end of the list and the
         * next batch of data should be loaded.
         */
        void onLoadMore();
    }

    /**
     * Lets callers choose which position is compared with the item count, so layouts other than
     * LinearLayoutManager can be supported.
     */
    public interface PositionFinder {
        /**
         * Returns the position that should be compared to the adapter's item count when determining
         * if the list is nearly scrolled to the end.
         *
         * @param recyclerView The recycler view that visually contains the list
         * @return The position used to determine the scroll position.
         */
        int findPosition(@NonNull RecyclerView recyclerView);
    }

    /**
     * Default implementation for finding the position when using a {@link LinearLayoutManager}.
     */
    public static PositionFinder DEFAULT_POSITION_FINDER = new PositionFinder() {
        @Override
        public int findPosition(@NonNull RecyclerView recyclerView) {
            // The cast requires the RecyclerView to use a LinearLayoutManager.
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            return layoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * With the default of 1, a load fires once the position reaches the last item, for example
     * position 19 of 20 items.
     */
    private int threshold = 1;

    private @Nullable LoadMoreListener loadMoreListener;
    private @NonNull PositionFinder positionFinder;

    /**
     * Starts at -1, so the first reported position counts as new unless it is also -1.
     */
    private int lastPosition = -1;

    /**
     * Constructs an EndlessScrollListener with the specified position finder.
     *
     * @param positionFinder Finds the position compared against the adapter's item count
     */
    public EndlessScrollListener(@NonNull PositionFinder positionFinder) {
        this.positionFinder = positionFinder;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int position = positionFinder.findPosition(recyclerView);
        // Repeat callbacks at the same position are ignored. onLoadMore can still fire again every
        // time the position moves within the threshold zone.
        if (position == lastPosition) {
            return;
        }

        lastPosition = position;
        // A missing adapter gives -1, which never triggers a load.
        final int adapterItemCount = recyclerView.getAdapter() == null ? -1 :
                recyclerView.getAdapter().getItemCount();
        // For example, with 50 items and a threshold of 5, a load fires at position 45 or later.
        // An empty adapter fires at any position of -1 or more.
        if (adapterItemCount >= 0 && position >= adapterItemCount - threshold) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Marks the number of items before the end to define "nearly reached the end".
     *
     * @param threshold The number of items before the end
     */
    public void setThreshold(int threshold) {
        // Values below 1 are clamped to 1.
        this.threshold = Math.max(1, threshold);
    }

    /**
     * Without a listener, threshold hits are ignored, but lastPosition still updates.
     */
    public void setLoadMoreListener(@NonNull LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
