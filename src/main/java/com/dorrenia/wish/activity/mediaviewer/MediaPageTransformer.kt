package com.dorrenia.wish.activity.mediaviewer

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.explore.videocarousel.ExploreFeedView
import app.relateditems.PelvaDorView
import kotlin.math.abs

/**
 * Pages are told apart by type: ExploreFeedView and PelvaDorView are static pages that stay
 * pinned while the next page slides over them. Every other page uses the plain slide.
 */
class MediaPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val isStatic = page is ExploreFeedView || page is PelvaDorView
        val pageWidth: Int = page.width

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            if (!isStatic) {
                page.alpha = 0f
            }
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            if (!isStatic) {
                page.alpha = 1f
                page.translationX = 0f
                page.translationZ = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            } else {
                // Cancels the pager's own offset so the page stays in place. For example, at -0.5
                // on a 400 px page the shift is +200 px.
                page.translationX = pageWidth * -position
                page.alpha = 1f
                page.translationZ = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            if (page is PelvaDorView) {
                // At position 0.5 the alpha is 0.5 and the scale is 0.75 + 0.25 * 0.5 = 0.875.
                page.alpha = 1 - position

                // Counteract the default slide transition
                page.translationX = pageWidth * -position

                // Move it behind the other page
                page.translationZ = -1f

                // Scale the page down (between .75 and 1)
                val scaleFactor =
                    0.75f + (1 - 0.75f) * (1 - abs(position))
                page.scaleX = scaleFactor
                // Puts the pivot on the bottom edge, so the page shrinks toward its base.
                page.pivotY = page.measuredHeight.toFloat()
                page.scaleY = scaleFactor
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            if (page is PelvaDorView) page.alpha = 0f
        }
    }
}
