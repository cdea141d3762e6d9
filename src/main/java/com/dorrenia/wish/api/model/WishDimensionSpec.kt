/*
 * Converts a DimensionSpec's dp sizes for margins, padding, height and width into a
 * WishDimensionSpec holding pixel values, using DisplayUtil.dpToPx for each one.
 */
package com.dorrenia.wish.api.model

import app.device.DisplayUtil
import com.dorrenia.wish.api_models.common.DimensionSpec

/**
 * Leading maps to left and trailing to right. Each field converts on its own, so a null dp value
 * stays null rather than becoming 0. The pixel result is cut by toInt toward zero, so a value of
 * 10.75 px becomes 10.
 */
fun DimensionSpec.asLegacyWishDimensionSpec(): WishDimensionSpec =
        WishDimensionSpec(
                marginLeftPx = marginLeadingDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                marginTopPx = marginTopDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                marginRightPx = marginTrailingDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                marginBottomPx = marginBottomDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                paddingLeftPx = paddingLeadingDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                paddingTopPx = paddingTopDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                paddingRightPx = paddingTrailingDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                paddingBottomPx = paddingBottomDp?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                heightPx = height?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() },
                widthPx = width?.let { DisplayUtil.dpToPx(it.toFloat()).toInt() }
        )
