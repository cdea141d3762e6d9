/*
 * Supplies the colours, theme, background type and text styling for a tab strip, with the base
 * class switching most of them on ExperimentDataCenter's isAlwaysEnabled flag, which is read
 * afresh on every call rather than cached. Nested subclasses override single getters to fix a look
 * regardless of the flag. applyTo pushes sizes and colour resources onto a ViewDelegates strip.
 * Subclasses call super first and then set the same properties again, so the order of those calls
 * decides the final values. The final aliases getStyle, getColor and getTextColor delegate to open
 * getters, so overriding a getter also changes its alias.
 */
package app.actionbar

import android.content.Context
import android.graphics.Typeface
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.view.ViewDelegates
import config.ExperimentDataCenter

/**
 * TabStyle describes the look and feel of a tab strip area.
 */
abstract class TabStyle {
    /**
     * Each factory builds a new instance. createDefault returns an anonymous subclass that
     * overrides nothing, because TabStyle is abstract yet declares no abstract members.
     * defaultStyle and light simply forward to createDefault and createWhite.
     */
    companion object {
        @JvmStatic
        fun createWhite(): TabStyle = LightTabStyle()

        @JvmStatic
        fun createDefault(): TabStyle = object : TabStyle() {}

        @JvmStatic
        fun defaultStyle(): TabStyle = createDefault()

        @JvmStatic
        fun light(): TabStyle = createWhite()
    }

    enum class TabTheme {
        DEFAULT,
        LIGHT,
        TRANSPARENT,
        TRANSPARENT_DARK
    }

    /**
     * Reported by getBackgroundType: SOLID by default and TRANSPARENT_OVERLAY for the overlay
     * styles.
     */
    enum class TabBackground {
        SOLID,
        TRANSPARENT_OVERLAY,
        GONE
    }

    /**
     * With the flag on this returns white, otherwise gray6. ContextCompat resolves the colour
     * against the given context.
     */
    open fun getBackgroundColor(context: Context): Int {
        return if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            ContextCompat.getColor(context, R.color.white)
        } else {
            ContextCompat.getColor(context, R.color.gray6)
        }
    }

    /**
     * 0 is a fully transparent ARGB value, so there is no shadow unless a style such as
     * UnderlinedTabStyle overrides this.
     */
    open fun getShadowColor(context: Context): Int {
        return 0
    }

    open fun getBackgroundType(): TabBackground {
        return TabBackground.SOLID
    }

    /**
     * Uses the same flag-dependent choice as getBackgroundColor, so the divider matches the bar.
     */
    open fun getDividerColor(context: Context): Int {
        return if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            ContextCompat.getColor(context, R.color.white)
        } else {
            ContextCompat.getColor(context, R.color.gray6)
        }
    }

    /**
     * Pairs with the background: LIGHT goes with the white bar when the flag is on, DEFAULT with
     * gray6.
     */
    open fun getTheme(): TabTheme {
        return if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            TabTheme.LIGHT
        } else {
            TabTheme.DEFAULT
        }
    }

    /** The theme and the colour of the bar, as a notification over it reads them. */
    fun getStyle(): TabTheme = getTheme()

    fun getColor(context: Context): Int = getBackgroundColor(context)

    /**
     * Flag on gives text_primary for selected and text_secondary for unselected tabs; flag off
     * gives white and gray4.
     */
    open fun getTextColorForState(context: Context, isSelected: Boolean): Int {
        return if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.text_primary else R.color.text_secondary
            )
        } else {
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.white else R.color.gray4
            )
        }
    }

    /**
     * The off branch returns the Color.WHITE constant without any resource lookup.
     */
    open fun getUnselectedTextColor(context: Context): Int {
        return if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            ContextCompat.getColor(context, R.color.text_primary)
        } else {
            Color.WHITE
        }
    }

    /**
     * Returns the unselected colour, not the selected one.
     */
    fun getTextColor(context: Context): Int {
        return getUnselectedTextColor(context)
    }

    open fun isBoldTextEnabled(context: Context): Boolean = false

    open fun isScrollable(): Boolean = true

    /** The typeface style of text drawn on this style's bar (its tooltips). */
    open fun getTextStyle(): Int = Typeface.NORMAL

    /**
     * Sizes come from getDimensionPixelOffset, which truncates to whole pixels. The colours set
     * here are fixed resources and do not consult the experiment flag that the getters use.
     */
    open fun applyTo(tabStrip: ViewDelegates, context: Context) {
        val indicatorHeight = context.resources.getDimensionPixelOffset(
            R.dimen.tabbed_view_indicator_height
        )
        val textSize = context.resources.getDimensionPixelOffset(
            R.dimen.tabbed_view_text_size
        )
        tabStrip.setIndicatorHeight(indicatorHeight)
        tabStrip.setTextSize(textSize)
        tabStrip.setBackgroundResource(R.color.white)
        tabStrip.setIndicatorColorResource(R.color.wish_green)
        tabStrip.setDividerColorResource(R.color.tab_divider)
        // LightTabStyle and HighlightTabStyle do not set the underline colour again, so this black
        // underline stays in effect for them.
        tabStrip.setUnderlineColorResource(R.color.black)
        tabStrip.setTextColorResource(R.color.text_primary)
    }

    /**
     * Ignores the flag entirely. Its divider equals its background, so the divider does not stand
     * out. It keeps the base applyTo, so the strip receives the base resources while the getters
     * report black.
     */
    class BlackTabStyle : TabStyle() {
        override fun getBackgroundColor(context: Context): Int {
            return Color.BLACK
        }

        override fun getDividerColor(context: Context): Int {
            return getBackgroundColor(context)
        }

        override fun getTheme(): TabTheme {
            return TabTheme.DEFAULT
        }

        override fun getTextColorForState(context: Context, isSelected: Boolean): Int {
            return ContextCompat.getColor(
                context,
                if (isSelected) R.color.white else R.color.gray4
            )
        }

        override fun getUnselectedTextColor(context: Context): Int {
            return Color.WHITE
        }
    }

    /**
     * A gray5 bar with LIGHT theme, bold text and dark text colours. createWhite returns this
     * style, and HighlightTabStyle extends it.
     */
    open class LightTabStyle : TabStyle() {
        override fun getBackgroundColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.gray5)
        }

        /**
         * Ignores the context argument and reads gray5 from the application instance's resources
         * through Resources.getColor(int), which applies no theme.
         */
        override fun getDividerColor(context: Context): Int {
            val instance = WishApplication.getInstance()
            return instance.resources.getColor(R.color.gray5)
        }

        override fun getTheme(): TabTheme {
            return TabTheme.LIGHT
        }

        override fun getTextColorForState(context: Context, isSelected: Boolean): Int {
            return ContextCompat.getColor(
                context,
                if (isSelected) R.color.text_primary else R.color.text_secondary
            )
        }

        override fun getUnselectedTextColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.text_primary)
        }

        override fun isBoldTextEnabled(context: Context): Boolean {
            return true
        }

        /**
         * Runs the base setup first and then replaces background, indicator, divider and text
         * colour. It also adds a thick underline whose size comes from getDimensionPixelSize.
         */
        override fun applyTo(tabStrip: ViewDelegates, context: Context) {
            super.applyTo(tabStrip, context)
            tabStrip.setBackgroundResource(R.color.gray5)
            tabStrip.setIndicatorColorResource(R.color.header_green)
            tabStrip.setDividerColorResource(R.color.gray5)
            tabStrip.setTextColorResource(R.color.text_primary)
            tabStrip.setUnderlineHeight(
                context.resources.getDimensionPixelSize(
                    R.dimen.tabbed_view_underline_thick_height
                )
            )
        }
    }

    /**
     * Background colour 0 is transparent. applyTo skips super and sets only the indicator height
     * and text size, so any colours already on the strip are left unchanged. getTheme is inherited
     * and therefore still depends on the flag.
     */
    open class OverlayTabStyle : TabStyle() {
        override fun getBackgroundColor(context: Context): Int {
            return 0
        }

        override fun applyTo(tabStrip: ViewDelegates, context: Context) {
            val indicatorHeight = context.resources.getDimensionPixelOffset(
                R.dimen.tabbed_view_indicator_height
            )
            val textSize = context.resources.getDimensionPixelOffset(
                R.dimen.tabbed_view_text_size
            )
            tabStrip.setIndicatorHeight(indicatorHeight)
            tabStrip.setTextSize(textSize)
        }

        override fun getBackgroundType(): TabBackground {
            return TabBackground.TRANSPARENT_OVERLAY
        }

        override fun getUnselectedTextColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.text_primary)
        }
    }

    /**
     * Keeps the overlay behaviour but uses white unselected text instead of text_primary.
     */
    open class DarkOverlayTabStyle : OverlayTabStyle() {
        override fun getUnselectedTextColor(context: Context): Int {
            return Color.WHITE
        }
    }

    /**
     * A fixed white bar with a black_transparent shadow, LIGHT theme and dark text, none of it
     * depending on the flag.
     */
    open class UnderlinedTabStyle : TabStyle() {
        override fun getBackgroundColor(context: Context): Int {
            return Color.WHITE
        }

        override fun getShadowColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.black_transparent)
        }

        override fun getDividerColor(context: Context): Int {
            return Color.WHITE
        }

        override fun getTheme(): TabTheme {
            return TabTheme.LIGHT
        }

        override fun getTextColorForState(context: Context, isSelected: Boolean): Int {
            return ContextCompat.getColor(
                context,
                if (isSelected) R.color.text_primary else R.color.text_secondary
            )
        }

        override fun getUnselectedTextColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.text_primary)
        }

        override fun applyTo(tabStrip: ViewDelegates, context: Context) {
            super.applyTo(tabStrip, context)
            tabStrip.setBackgroundResource(R.color.white)
            tabStrip.setIndicatorColorResource(R.color.gray6)
            tabStrip.setDividerColorResource(R.color.white)
            tabStrip.setUnderlineColorResource(R.color.black_transparent)
            tabStrip.setTextColorResource(R.color.text_primary)
            // The other heights passed to the strip are pixel values from resources, so this 1 is
            // a pixel count, not a dimension resource.
            tabStrip.setUnderlineHeight(1)
        }
    }

    /**
     * Differs from UnderlinedTabStyle only in its shadow colour, which is white.
     */
    class UnderlinedHighlightTabStyle : UnderlinedTabStyle() {
        override fun getShadowColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.white)
        }
    }


    /**
     * Inherits bold text, LIGHT theme and text colours from LightTabStyle and only swaps gray5 for
     * main_primary.
     */
    class HighlightTabStyle : LightTabStyle() {
        override fun getBackgroundColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.main_primary)
        }

        override fun getDividerColor(context: Context): Int {
            val instance = WishApplication.getInstance()
            return instance.resources.getColor(R.color.main_primary)
        }

        /**
         * The call goes through three layers: the base setup, then LightTabStyle's overrides, then
         * these. The colours end up main_primary, and the underline height is the same thick value
         * set again.
         */
        override fun applyTo(tabStrip: ViewDelegates, context: Context) {
            super.applyTo(tabStrip, context)
            tabStrip.setBackgroundResource(R.color.main_primary)
            tabStrip.setIndicatorColorResource(R.color.header_green)
            tabStrip.setDividerColorResource(R.color.main_primary)
            tabStrip.setTextColorResource(R.color.text_primary)
            tabStrip.setUnderlineHeight(
                context.resources.getDimensionPixelSize(
                    R.dimen.tabbed_view_underline_thick_height
                )
            )
        }
    }
}
