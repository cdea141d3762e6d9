package app.attrs

import com.dorrenia.wish.R

/**
 * The attribute sets that custom views read from their layout attributes, by view. The views read
 * the values by position, so each set keeps the order of its declare-styleable.
 */
object AttributeIdTable {
    /** 0: android:nextFocusDown, 1: label, 2: label text size. */
    @JvmField val BASE_FORM_FIELD: IntArray = R.styleable.BaseFormField

    /** 0: height mode ("tallest_child", "first_child", "tallest_seen"). */
    @JvmField val SAFE_WRAPPING_VIEW_PAGER: IntArray = R.styleable.SafeWrappingViewPager

    /** 0: subtitle, 1: title. */
    @JvmField val SettingsDescriptionHeader: IntArray = R.styleable.SettingsDescriptionHeader

    /** 0: key text. */
    @JvmField val ShippingPaymentItem: IntArray = R.styleable.ShippingPaymentItem

    /** 0: track alpha, 1: max, 2: style, 3: progress, 4: stroke width, 5: colour. */
    @JvmField val circleProgressAttrs: IntArray = R.styleable.CircleProgressView

    /** 0: downvote icon, 1: downvote text, 2: unvoted colour, 3: upvote icon, 4: upvote text, 5: voted colour. */
    @JvmField val helpfulVoteLayoutAttrs: IntArray = R.styleable.HelpfulVoteLayout

    /**
     * 0: subtitle top margin, 1: subtitle visibility, 2: text gravity, 3-6: text padding (bottom,
     * left, right, top), 7: text end percent, 8: text start percent, 9: title visibility.
     */
    @JvmField val InfoImageView: IntArray = R.styleable.InfoImageView
}
