package com.dorrenia.wish.ui.bottomnav

/**
 * value is the stored integer form of a theme; fromValue maps it back.
 */
enum class BottomNavTheme(val value: Int) {
    LIGHT(0) {
        override fun getBackgroundColorRes(): Int {
            return 2131099651
        }

        override fun getUnselectedColorRes(): Int {
            return 2131100462
        }

        override fun getSelectedColorRes(): Int {
            return 2131099692
        }

        override fun getIconColorRes(): Int {
            return 2131099685
        }
    },

    DARK(1) {
        override fun getBackgroundColorRes(): Int {
            return 2131099651
        }

        override fun getUnselectedColorRes(): Int {
            return 2131099692
        }

        override fun getSelectedColorRes(): Int {
            return 2131099684
        }

        override fun getIconColorRes(): Int {
            return 2131099691
        }
    }
    ;

    /**
     * Each theme returns color resource ids. LIGHT and DARK return the same background resource.
     */
    abstract fun getBackgroundColorRes(): Int
    abstract fun getUnselectedColorRes(): Int
    abstract fun getSelectedColorRes(): Int
    abstract fun getIconColorRes(): Int

    companion object {
        // Unknown values fall back to LIGHT.
        fun fromValue(fromInt: Int): BottomNavTheme {
            return BottomNavTheme.entries.firstOrNull { it.value == fromInt } ?: LIGHT
        }
    }
}
