package loading

import com.dorrenia.wish.ui.universalfeed.view.AbsFeedView

/** Shows the feed's loading state until its first page is there. */
fun <V : AbsFeedView<*, *, *>> V.shimmer() = showLoader()

/** Ends the feed's loading state. */
fun <V : AbsFeedView<*, *, *>> V.stopShimmer() = hideLoader()
