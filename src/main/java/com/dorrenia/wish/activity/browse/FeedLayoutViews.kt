/*
 * Bundles a feed layout's recycler, header container and root view so they can be passed together.
 */
package com.dorrenia.wish.activity.browse

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FeedLayoutViews(
    val recycler: RecyclerView,
    val headerContainer: ViewGroup,
    val root: View
)
