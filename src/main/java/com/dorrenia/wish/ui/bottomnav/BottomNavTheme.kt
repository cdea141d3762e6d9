/*
 * Maps a stored integer theme setting to one of two bottom navigation palettes, each giving
 * Android color resource ids for the background, unselected items, selected items and icons.
 * Callers turn a saved int into an entry with fromValue and then read the four ids from it.
 */
package com.dorrenia.wish.ui.bottomnav

import com.dorrenia.wish.R

enum class BottomNavTheme(val value: Int) {
    LIGHT(0) {
        override fun getBackgroundColorRes(): Int {
            return R.color.bottom_nav_theme_color
        }

        override fun getUnselectedColorRes(): Int {
            return R.color.background_resource
        }

        override fun getSelectedColorRes(): Int {
            return R.color.text_color_res
        }

        override fun getIconColorRes(): Int {
            return R.color.cart_summary_item_view_get_theme_color
        }
    },

    /**
     * DARK reuses LIGHT's background resource; only the other three ids differ.
     */
    DARK(1) {
        override fun getBackgroundColorRes(): Int {
            return R.color.bottom_nav_theme_color
        }

        override fun getUnselectedColorRes(): Int {
            return R.color.text_color_res
        }

        override fun getSelectedColorRes(): Int {
            return R.color.cart_page_controller_background_color
        }

        override fun getIconColorRes(): Int {
            return R.color.success_banner_dialog_color
        }
    }
    ;

    abstract fun getBackgroundColorRes(): Int
    abstract fun getUnselectedColorRes(): Int
    abstract fun getSelectedColorRes(): Int
    abstract fun getIconColorRes(): Int

    companion object {
        // Unknown values fall back to LIGHT.
        fun fromValue(fromInt: Int): BottomNavTheme {
            // Matches on the value field, not the ordinal, so fromValue(1) returns DARK and
            // fromValue(7) returns LIGHT.
            return BottomNavTheme.entries.firstOrNull { it.value == fromInt } ?: LIGHT
        }
    }
}
