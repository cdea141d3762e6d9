package app.rennerel

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class DistanceSnapHelper : LinearSnapHelper() {
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // The result is the view's decorated start minus the start padding; for example, 120 and 16 give 104.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Calculates distance between given targetView and Start most part of the current
     * recyclerView.
     *
     * @param layoutManager - recyclerViews current LayoutManager
     * @param targetView    - the target View to which the distance will be calculated to.
     *
     * @return distances - [0]=distance to the side Start. [1]=distance to the top.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distances = IntArray(2)
        // Each axis is measured only when its check on the layout manager passes. Otherwise that
        // slot stays 0, so no movement happens along that axis.
        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            distances[0] = distanceToStart(targetView, helper)
        } else {
            distances[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            val helper = OrientationHelper.createVerticalHelper(layoutManager)
            distances[1] = distanceToStart(targetView, helper)
        } else {
            distances[1] = 0
        }
        return distances
    }

}
