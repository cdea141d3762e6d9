/*
 * Defines the two RecyclerView holder kinds for the media viewer, one wrapping a ShowroomVideoView
 * and one a CategorySelectorOnboardingView, each exposing its view with the narrower type.
 */
package com.dorrenia.wish.activity.mediaviewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selmerio.CategorySelectorOnboardingView
import video.showroom.ShowroomVideoView

sealed class MediaViewHolder(open val view: View) : RecyclerView.ViewHolder(view) {
    class DynamicViewHolder(override val view: ShowroomVideoView) : MediaViewHolder(view)

    class StaticViewHolder(override val view: CategorySelectorOnboardingView) :
        MediaViewHolder(view)
}
